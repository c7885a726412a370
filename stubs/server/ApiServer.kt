// Stand-in for the app's server (user detail, name edit, account deletion), which can't be had:
// accounts by token, kept in memory and seeded at start, served on 127.0.0.1 only.
package server

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetSocketAddress

class ApiServer {
    /** token -> {id, name, avatar, member_time (seconds; absent for no membership)} */
    val accounts = hashMapOf(
        "token-1" to JSONObject().put("id", 1001).put("name", "小明").put("avatar", "").put("member_time", 1790000000),
        "token-2" to JSONObject().put("id", 1002).put("name", "小红").put("avatar", "")
    )
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val base get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/user/") { exchange ->
            val request = JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            val token = request.optString("token")
            var account = synchronized(accounts) { accounts[token] }
            when (exchange.requestURI.path) {
                "/user/edit" -> account?.put("name", request.optString("name"))
                "/user/logout" -> if (account?.optInt("id") == request.optInt("id")) {
                    synchronized(accounts) { accounts.remove(token) }
                } else {
                    account = null
                }
            }
            val answer = JSONObject().put("status", if (account == null) 0 else 1)
            if (exchange.requestURI.path == "/user/detail") answer.putOpt("data", account)
            val bytes = answer.toString().toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
