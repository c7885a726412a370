package com.welvibex.screenrecoder.constant

object ApiConfig {
    /** The server's base address; the system property "api.base" points the app at another one. */
    private val BASE get() = System.getProperty("api.base", "https://backstage.app.example/")

    val requestUserDetail get() = BASE + "user/detail"
    val requestUserEdit get() = BASE + "user/edit"
    val requestLogout get() = BASE + "user/logout"
}
