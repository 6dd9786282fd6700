package com.zalneria.color;

/**
 * Values are ARGB ints, with alpha in the top byte, ready for setColor or setBackgroundColor.
 */
public class MyColor {
    // 统一的色值规范
    public static final int colorWhite = 0xFFFFFFFF;       // White
    public static final int colorDarkGray = 0xFF9B9B9B;       // Dark Gray
    public static final int colorLightGray = 0xFFEAEAEA;
    public static final int colorWarmGray = 0xFFF3F1EF;
    public static final int colorAmber = 0xFFFFAA46;       // Amber
    public static final int colorLightOrange = 0xFFFED271;
    /**
     * Has the same value as colorLightOrange.
     */
    public static final int colorLightOrangeAlt = 0xFFFED271; // Light Orange
    /**
     * Alpha 0x66 is 102/255, about 40% opaque, over the colorDarkGray RGB value.
     */
    public static final int colorTranslucentGray = 0x669B9B9B;       // Translucent gray
    public static final int colorSteelGray = 0xFF4A4A4A; // Steel Gray
    public static final int colorBlue = 0xFF00A7F5;
    //	全透明
    public static final int C100 = 0x00000000;
    //	半透明黑色（alpha 0xCC）
    public static final int C80 = 0xCC000000;
    //	半透明黑色（alpha 0xB2）
    public static final int C70 = 0xB2000000;
    //	半透明黑色（alpha 0x7F）
    public static final int C50 = 0x7F000000;
    //	半透明黑色（alpha 0xAA）
    public static final int C25 = 0xAA000000;
}
