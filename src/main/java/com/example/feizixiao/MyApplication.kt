package com.example.feizixiao

import android.app.Application

class MyApplication : Application() {

    companion object{
        private var instance : MyApplication? = null
    }

    /**
     * Returns the running application, kept in the companion object by onCreate.
     */
    fun getInstance(): MyApplication{
        return instance!!
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
