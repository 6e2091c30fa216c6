/*
 * Starts one shared HTTPS MockWebServer, trusted through the JVM default trust store, and checks
 * which host and headers each adapter sends. Every test queues a loose JSON reply, checks that the
 * adapter's converter turns it into strict JSON, then reads the recorded request.
 */
package com.zaltavio.app.ezzerecharge.network

import java.io.File
import java.security.KeyStore
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test

/** HTTPS on port 443 for the hosts that src/test/hosts points at this machine. */
class RestClientTest {

    companion object {
        private val server = MockWebServer()

        @BeforeClass @JvmStatic fun start() {
            // The certificate names both hosts, so hostname checks pass for the default host and
            // for the given domain.
            val certificate = HeldCertificate.Builder().addSubjectAlternativeName("recharge-portal.example")
                .addSubjectAlternativeName(NetworkContants.DOMAIN_URL).build()
            val trustStore = File.createTempFile("trust", ".p12")
            KeyStore.getInstance("PKCS12").run {
                load(null, null)
                setCertificateEntry("server", certificate.certificate)
                trustStore.outputStream().use { store(it, "secret".toCharArray()) }
            }
            // The default trust-store properties are read when the default TLS context is first
            // built, so they must be set before any client connects.
            System.setProperty("javax.net.ssl.trustStore", trustStore.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "secret")
            server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
            // Port 443 is the https default, so URLs that name only the host reach this server.
            server.start(443)
        }
    }

    /** Host, Accept and Authorization of a call whose answer is not strict JSON (unquoted names). */
    private fun call(adapter: WebServices): List<String?> {
        // Queued before the call, since MockWebServer answers requests in queue order.
        server.enqueue(MockResponse().setBody("{balance: 5}"))
        assertEquals("{\"balance\":5}", adapter.get("balance").execute().body().toString())
        val request = server.takeRequest()
        // :authority is the HTTP/2 form of Host.
        return listOf(":authority", "Accept", "Authorization").map { request.getHeader(it) }
    }

    @Test fun adapterForAGivenDomain() = assertEquals(listOf(NetworkContants.DOMAIN_URL, "application/json", null),
        call(RestClient.getRestAdapter(NetworkContants.DOMAIN_URL)))

    @Test fun adapterWithoutDomainUsesTheDefaultHost() = assertEquals(listOf("recharge-portal.example", "application/json", null),
        call(RestClient.getRestAdapter(null)))

    @Test fun authenticatedAdapterSendsTheKey() = assertEquals(listOf("recharge-portal.example", "application/json", "Bearer key-1"),
        call(RestClient.getRestAuthenticatedAdapter("key-1")))
}
