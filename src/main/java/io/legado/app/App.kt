package io.legado.app

import android.app.Application

import com.alibaba.android.arouter.launcher.ARouter

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        application = this
        ARouter.init(this)
    }

    companion object {
        lateinit var application: App
    }
}
