package com.fx.ecshop.util.http;

import com.a.a.f;

import java.lang.reflect.Type;

public class JsonUtil {

    /**
     * Nested holder class, so the shared instance is created on the first getGson call; JVM class
     * initialisation keeps that single and thread-safe.
     */
    private static class GsonHolder{
        private static f gson=new f();
    }

    private static f getGson(){
        return GsonHolder.gson;
    }



    /**
     * Reads one value of the given type from the reader, using the shared instance.
     */
    public static <T> T fromJson(com.a.a.d.a_2 reader, Type type){
        return getGson().a(reader,type);
    }

}
