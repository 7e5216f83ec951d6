package io.legado.app.xnovel.core

/**
 * Lives only in memory, so a restart sets configSomeModel back to null.
 */
object CoreAppConfig {
    /**
     * The app's settings as the server last sent them; null until then.
     */
    var configSomeModel: ConfigSomeModel? = null

    class ConfigSomeModel {
        /** Days after the first install without ads. */
        var ad_start_day: Long = 0
    }
}
