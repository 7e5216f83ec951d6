/*
 * Sets up process-wide state at start: stores itself in application, creates the appDb database
 * and initializes ARouter for navigation.
 */
package io.legado.app

import android.app.Application

import com.alibaba.android.arouter.launcher.ARouter

import io.legado.app.data.AppDatabase
import io.legado.app.data.appDb

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        application = this
        appDb = AppDatabase(this)
        ARouter.init(this)
    }

    companion object {
        lateinit var application: App
    }
}
