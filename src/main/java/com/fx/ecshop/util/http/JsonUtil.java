/*
 * Keeps one lazily created Gson in a holder class and uses it to read a JsonReader into the
 * requested Type.
 */
package com.fx.ecshop.util.http;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {

    private static class GsonHolder{
        private static Gson gson=new Gson();
    }

    private static Gson getGson(){
        return GsonHolder.gson;
    }



    public static <T> T fromJson(com.google.gson.stream.JsonReader reader, Type type){
        return getGson().fromJson(reader,type);
    }

}
