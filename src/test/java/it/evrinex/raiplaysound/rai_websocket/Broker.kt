package it.evrinex.raiplaysound.rai_websocket

import java.io.File
import java.net.ServerSocket
import java.net.Socket

/**
 * Test helper (not app code): Debian's mosquitto on loopback, on free ports: a websockets listener
 * (the app's live-song socket) and a plain MQTT one (to publish from the test). Stopped by stop().
 */
class Broker {
    val webSocketPort = freePort()
    val mqttPort = freePort()
    private val dir = File.createTempFile("mosquitto", "").apply { delete(); mkdirs() }
    private val process: Process

    init {
        val conf = File(dir, "mosquitto.conf").apply {
            writeText(
                "listener $mqttPort 127.0.0.1\n" +
                    "listener $webSocketPort 127.0.0.1\nprotocol websockets\nsocket_domain ipv4\n" +
                    "allow_anonymous true\npersistence false\n"
            )
        }
        process = ProcessBuilder(mosquitto(), "-c", conf.path)
            .redirectErrorStream(true).redirectOutput(File(dir, "mosquitto.log")).start()
        val deadline = System.currentTimeMillis() + 10_000
        while (!listening(webSocketPort) || !listening(mqttPort)) {
            check(process.isAlive) { "mosquitto exited: " + File(dir, "mosquitto.log").readText() }
            check(System.currentTimeMillis() < deadline) { "mosquitto did not start" }
            Thread.sleep(50)
        }
    }

    fun stop() {
        process.destroy()
        process.waitFor()
        dir.deleteRecursively()
    }

    private companion object {
        fun freePort() = ServerSocket(0).use { it.localPort }

        fun listening(port: Int) = runCatching { Socket("127.0.0.1", port).close() }.isSuccess

        fun mosquitto() = listOf("/usr/sbin/mosquitto", "/usr/bin/mosquitto").firstOrNull { File(it).canExecute() } ?: "mosquitto"
    }
}
