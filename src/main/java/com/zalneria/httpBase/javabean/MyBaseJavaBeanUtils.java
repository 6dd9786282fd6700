/*
 * Parses a JSON reply into the type the callback declares and delivers the result to exactly one
 * of the callback's two methods.
 */
package com.zalneria.httpBase.javabean;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class MyBaseJavaBeanUtils {

    /**
     * 用 gson 把 json 解析成回调自己的类型参数 T（回调须是写明 T 的匿名类），
     * 成功调 onSuccess，失败调 onFailure(-1, 原因)
     */
    public static <T> void toMyBaseJavaBaseBean(String json, MyBaseJavaBeanCallBack<T> callBack) {
        T bean;
        try {
            Type type = null;
            // T is read from the interfaces that the callback's own class implements. T must
            // therefore be written out there, as in new MyBaseJavaBeanCallBack<LoginJavaBean>()
            // {...}.
            for (Type t : callBack.getClass().getGenericInterfaces()) {
                if (t instanceof ParameterizedType
                        && ((ParameterizedType) t).getRawType() == MyBaseJavaBeanCallBack.class) {
                    type = ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
            bean = new Gson().fromJson(json, type);
        } catch (Exception e) {
            callBack.onFailure(-1, e.getMessage());
            return;
        }
        // Gson returns null for an empty string, so an empty reply is reported through onFailure
        // too.
        if (bean == null) {
            callBack.onFailure(-1, "解析结果为空");
            return;
        }
        callBack.onSuccess(bean);
    }
}
