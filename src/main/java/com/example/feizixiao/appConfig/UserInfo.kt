/*
 * Keeps one shared UserInfo and stores its properties whose names start with user_ as a JSON
 * string under the key UserInfo in the private preferences file com.example.feizixiao.
 * sharedUserInfo builds the instance once and, when saved JSON exists, fills it by calling each
 * matching setter through reflection. saveUserInfo walks the same fields, reads them through the
 * getters of that shared instance and writes the JSON back. getUserInfo returns the stored string
 * as it is. sharedUserInfo must run before saveUserInfo, because saving dereferences the shared
 * instance.
 */
package com.example.feizixiao.appConfig

import android.content.Context
import android.content.SharedPreferences
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.feizixiao.MyApplication
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class UserInfo {
    /**
     * Saved and restored only because of its user_ prefix; the loader looks for a setter that
     * takes a String.
     */
    var user_deviceToken: String = ""

    /*   read and write   */
    fun getUserInfo(): String
    {
        val sharedPreferences = MyApplication().getInstance().getSharedPreferences("com.example.feizixiao", Context.MODE_PRIVATE)
        // Gives an empty string when nothing has been saved yet, otherwise the JSON written by
        // saveUserInfo.
        return  sharedPreferences.getString("UserInfo",  "")!!
    }

    fun saveUserInfo()
    {
        val sp: SharedPreferences =  MyApplication().getInstance().getSharedPreferences("com.example.feizixiao",Context.MODE_PRIVATE)
        val editor = sp.edit()
        var resultJson: JSONObject =  JSONObject()
        val fieldArray: Array<Field> = this::class.java.declaredFields
        for (field in fieldArray) {
            // The length check keeps substring(0, 5) in range and skips a field named exactly
            // user_.
            if (field.name.length > 5)
            {
                val perStr = field.name.substring(0, 5)
                if (perStr ==  "user_")
                {
                    val propertyName = field.name
                    // For user_deviceToken this gives User_deviceToken, so the getter looked up is
                    // getUser_deviceToken, the accessor Kotlin generates for the property.
                    val upName = propertyName.substring(0,1).uppercase() + propertyName.substring(1)
                    val methodName = "get$upName"
                    var method: Method? = null
                    try {
                        // Reads from the shared instance rather than the receiver, so this throws
                        // a NullPointerException if sharedUserInfo has never run.
                        method = singleton!!.javaClass.getMethod(methodName)
                    } catch (e: NoSuchMethodException) {
                        e.printStackTrace()
                    }
                    try {
                        val result: Any? = method!!.invoke(singleton)
                        resultJson.put(propertyName, result)
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: InvocationTargetException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        editor.putString("UserInfo",  resultJson.toString())
        // commit writes synchronously and blocks until the preferences file is updated.
        editor.commit()
    }


    // 单例模式
    companion object {
        private var singleton : UserInfo? = null
        fun sharedUserInfo() : UserInfo
        {
            // Later calls return the cached instance without reading preferences again.
            singleton?.let { return  it}      //  let 为null 安全处理
            singleton = UserInfo()
            val sharedPreferences = MyApplication().getInstance().getSharedPreferences("com.example.feizixiao", Context.MODE_PRIVATE)
            if (sharedPreferences.getString("UserInfo", "") != "")  // 保存过
            {
                // 根据属性名把模型数据赋值取出
                var savedInfo:JSONObject = JSON.parseObject( sharedPreferences.getString("UserInfo", "") )
                val fieldArray: Array<Field> = singleton!!::class.java.declaredFields
                for (field in fieldArray) {

                    if (field.name.length > 5)
                    {
                        val perStr = field.name.substring(0, 5)
                        if (perStr == "user_")
                        {
                            val property = field.name
                            val firstPrifix = property.substring(0,1).uppercase()
                            val methodName = "set" + firstPrifix.plus(property.substring(1,property.length))
                            var method: Method? = null
                            try {
                                // Looks up a setter such as setUser_deviceToken that takes a
                                // String; the value passed in is read from the JSON under the
                                // unchanged field name.
                                method = singleton!!.javaClass.getMethod(methodName, String::class.java)
                            } catch (e: NoSuchMethodException) {
                                e.printStackTrace()
                            }
                            try {
                                method!!.invoke(singleton, savedInfo.getString(property))
                            } catch (e: IllegalAccessException) {
                                e.printStackTrace()
                            } catch (e: InvocationTargetException) {
                                e.printStackTrace()
                            }

                        }
                    }
                }
            }
            return singleton!!
        }

    }
}
