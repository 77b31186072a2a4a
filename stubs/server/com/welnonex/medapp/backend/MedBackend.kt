// Stand-in for the app's backend: the real server can't be had, so this small HTTP server answers the
// app's Retrofit calls (MedService) on 127.0.0.1. It keeps users, password-reset codes, one medical
// file per user and reservations in memory only (gone on restart); uploaded prescription images are
// written to an uploads folder (a temp dir by default). The directory data (doctors, labs, hospitals,
// nurses, pharmacies, specializations, services, articles, videos) is read once at start from a JSON
// file, by default stubs/server/directory.json relative to the working directory.
package com.welnonex.medapp.backend

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.security.SecureRandom
import java.util.concurrent.Executors

// Directory records, shaped like the app's model classes (services also carry their provider type and id).
private data class Doctor(val id: Int = 0, val drname: String = "", val specialization: String = "", val location: String = "",
                          val img: String = "", val vezeeta: String = "", val mobile: String = "")
private data class Place(val id: Int = 0, val name: String = "", val specialization: String = "", val img: String = "",
                         val location: String = "", val mobile: String = "")
private data class Pharmacy(val id: Int = 0, val name: String = "", val specialization: String = "", val mobile: String = "",
                            val img: String = "", val vezeeta: String = "", val location: String = "")
private data class Spec(val id: String = "", val spec: String = "")
private data class Service(val type: String = "", val did: Int = 0, val name: String = "", val price: String = "")
private data class Article(val id: Int = 0, val title: String = "", val content: String = "", val img: String = "")
private data class Video(val id: Int = 0, val title: String = "", val video: String = "", val img: String = "")
private data class Directory(
    val doctors: List<Doctor> = emptyList(), val labs: List<Doctor> = emptyList(), val hospitals: List<Place> = emptyList(),
    val nurses: List<Place> = emptyList(), val pharmacies: List<Pharmacy> = emptyList(),
    val specializations: List<Spec> = emptyList(), val services: List<Service> = emptyList(),
    val articles: List<Article> = emptyList(), val videos: List<Video> = emptyList())

private class User(val id: Int, val email: String, val name: String, var password: String)
private class Reservation(val id: Int, val uid: Int, val fields: Map<String, String>, val roshetta: String)

object MedBackend {
    fun start(port: Int, data: File = File("stubs/server/directory.json"),
              uploads: File = Files.createTempDirectory("medbackend-uploads").toFile()): HttpServer {
        val backend = Backend(data, uploads.apply { mkdirs() })
        return HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { backend.handle(it) }
            executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "medbackend").apply { isDaemon = true } }
            start()
        }
    }
}

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8080
    val server = MedBackend.start(port)
    println("MedBackend listening on http://127.0.0.1:${server.address.port}/")
}

private class Backend(dataFile: File, private val uploads: File) {
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val dir: Directory = dataFile.reader(Charsets.UTF_8).use { gson.fromJson(it, Directory::class.java) }
    private val users = mutableListOf<User>()
    private val codes = mutableMapOf<String, String>()             // lower-cased email -> reset code
    private val files = mutableMapOf<Int, Map<String, String>>()   // user id -> medical file fields
    private val reservations = mutableListOf<Reservation>()
    private val random = SecureRandom()

    fun handle(ex: HttpExchange) {
        try {
            val (status, reply) = try {
                val body = ex.requestBody.readBytes()
                synchronized(this) { route(ex, body) }?.let { 200 to it } ?: (404 to mapOf("error" to "Not found"))
            } catch (e: Exception) {
                500 to mapOf("error" to e.toString())
            }
            val out = gson.toJson(reply).toByteArray(Charsets.UTF_8)
            ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(status, out.size.toLong())
            ex.responseBody.write(out)
        } finally {
            ex.close()
        }
    }

    private fun route(ex: HttpExchange, body: ByteArray): Any? {
        val path = ex.requestURI.path
        if (path == "/reserve") {
            val parts = multipart(ex.requestHeaders.getFirst("Content-Type") ?: "", body)
            val fields = parts.filterKeys { it != "image" }.mapValues { String(it.value.second, Charsets.UTF_8) } +
                form(ex.requestURI.rawQuery ?: "")
            return reserve(fields, parts["image"])
        }
        val p = form(String(body, Charsets.UTF_8))
        fun f(k: String) = p[k] ?: ""
        fun id(k: String) = f(k).trim().toIntOrNull()
        return when (path) {
            "/register" -> register(f("email").trim(), f("name"), f("password"))
            "/userlogin" -> user(f("email"))?.takeIf { it.password == f("password") }
                ?.let { log("login sucessfull", it) } ?: log("Invalid email or password")
            "/forget-password" -> forget(f("email"))
            "/reset-password" -> reset(f("email"), f("code").trim(), f("pass"), f("cpass"))
            "/createfile" -> if (users.none { it.id == id("uid") }) log("Unknown user") else {
                files[id("uid")!!] = listOf("name", "birthdate", "natid", "gender", "blood", "address", "mobile", "notice")
                    .associateWith { f(it) }
                log("File saved")
            }
            "/getspec" -> dir.specializations
            "/getclinics" -> dir.doctors
            "/getdoctorspec" -> dir.doctors.filter { it.specialization == f("spec") }
            "/getlab" -> dir.labs.filter { it.specialization == f("spec") }
            "/getdoctor" -> (dir.doctors + dir.labs).filter { it.id == id("drid") }
            "/gethospitals" -> dir.hospitals
            "/gethosspec" -> dir.hospitals.filter { it.specialization == f("spec") }
            "/gethospital" -> dir.hospitals.filter { it.id == id("drid") }
            "/getnurses" -> dir.nurses
            "/getnurse" -> dir.nurses.filter { it.id == id("drid") }
            "/getpharmacies" -> dir.pharmacies
            "/getonepharmacy" -> dir.pharmacies.filter { it.id == id("drid") }
            "/getservices" -> dir.services.filter { it.type == f("type").trim() && it.did == id("did") }
                .map { mapOf("name" to it.name, "price" to it.price) }
            "/getarticles" -> dir.articles
            "/getarticle" -> dir.articles.filter { it.id == id("id") }
            "/getvideos" -> dir.videos
            "/reservewithoutimg" -> reserve(p, null)
            "/getreserve" -> getReserve(id("id"))
            else -> null
        }
    }

    private fun user(email: String) = users.find { it.email.equals(email.trim(), ignoreCase = true) }

    private fun log(result: String, u: User? = null) =
        mapOf("result" to result, "name" to (u?.name ?: ""), "email" to (u?.email ?: ""), "id" to (u?.id?.toString() ?: ""))

    private fun register(email: String, name: String, password: String): Map<String, Any> = when {
        email.isEmpty() || name.isBlank() || password.isEmpty() ->
            mapOf("error" to true, "message" to "Email, name and password are required")
        user(email) != null -> mapOf("error" to true, "message" to "Email already registered")
        else -> {
            users += User(users.size + 1, email, name, password)
            mapOf("error" to false, "message" to "User registered successfully")
        }
    }

    private fun forget(email: String): Map<String, String> {
        val u = user(email) ?: return log("Email not found")
        val code = "%06d".format(random.nextInt(1_000_000))
        codes[u.email.lowercase()] = code
        println("[mail] to ${u.email}: your password reset code is $code")
        System.out.flush()
        return log("Please check your Email and Insert Token")
    }

    private fun reset(email: String, code: String, pass: String, cpass: String): Map<String, String> {
        val u = user(email)
        val key = u?.email?.lowercase()
        return when {
            u == null || code.isEmpty() || codes[key] != code -> log("Invalid code")
            pass.isEmpty() || pass != cpass -> log("Passwords do not match")
            else -> { u.password = pass; codes.remove(u.email.lowercase()); log("password changed successfully") }
        }
    }

    private fun reserve(p: Map<String, String>, image: Pair<String, ByteArray>?): Map<String, String> {
        val uid = p["uid"]?.trim()?.toIntOrNull()
        if (uid == null || users.none { it.id == uid }) return log("Unknown user")
        if (p["date"].isNullOrBlank()) return log("Date required")
        val id = reservations.size + 1
        val roshetta = image?.let { (filename, bytes) ->
            val ext = Regex("\\.[A-Za-z0-9]{1,5}$").find(filename)?.value ?: ".img"
            val file = File.createTempFile("reservation$id-", ext, uploads)
            file.writeBytes(bytes)
            "uploads/${file.name}"
        } ?: ""
        reservations += Reservation(id, uid, p, roshetta)
        return log("Reservation saved")
    }

    private fun getReserve(uid: Int?): List<Map<String, String>> {
        val file = files[uid].orEmpty()
        val name = file["name"]?.ifBlank { null } ?: users.find { it.id == uid }?.name ?: ""
        return reservations.filter { it.uid == uid }.map { r ->
            val base = mapOf("date" to r.fields["date"], "drname" to r.fields["drname"], "roshetta" to r.roshetta,
                "reservationtype" to r.fields["reservetype"], "name" to name, "did" to r.fields["did"]?.trim(),
                "resid" to r.id.toString(), "id" to r.uid.toString())
            (base + listOf("birthdate", "gender", "blood", "address", "mobile", "notice").associateWith { file[it] })
                .mapValues { it.value ?: "" }
        }
    }
}

/** Parses an application/x-www-form-urlencoded string (also a raw URL query) as UTF-8. */
private fun form(s: String): Map<String, String> = s.split('&').filter { it.isNotEmpty() }.associate {
    val kv = it.split('=', limit = 2)
    URLDecoder.decode(kv[0], Charsets.UTF_8) to URLDecoder.decode(kv.getOrElse(1) { "" }, Charsets.UTF_8)
}

/** Splits a multipart/form-data body into part name -> (filename, content bytes); binary-safe. */
private fun multipart(contentType: String, body: ByteArray): Map<String, Pair<String, ByteArray>> {
    val boundary = Regex("boundary=(\"?)([^\";]+)\\1").find(contentType)?.groupValues?.get(2) ?: return emptyMap()
    val delim = "\r\n--$boundary".toByteArray(Charsets.ISO_8859_1)
    val data = "\r\n".toByteArray() + body   // so the first delimiter also starts with CRLF
    val parts = mutableMapOf<String, Pair<String, ByteArray>>()
    var pos = indexOf(data, delim, 0)
    while (pos >= 0) {
        val start = pos + delim.size
        if (start + 1 < data.size && data[start] == '-'.code.toByte() && data[start + 1] == '-'.code.toByte()) break
        val next = indexOf(data, delim, start)
        if (next < 0) break
        val headerEnd = indexOf(data, "\r\n\r\n".toByteArray(), start)
        if (headerEnd in 0 until next) {
            val headers = String(data, start, headerEnd - start, Charsets.UTF_8)
            val name = Regex("(?:^|[;\\s])name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            val filename = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: ""
            if (name != null) parts[name] = filename to data.copyOfRange(headerEnd + 4, next)
        }
        pos = next
    }
    return parts
}

private fun indexOf(a: ByteArray, b: ByteArray, from: Int): Int {
    outer@ for (i in from..a.size - b.size) {
        for (j in b.indices) if (a[i + j] != b[j]) continue@outer
        return i
    }
    return -1
}
