// The stand-ins' TLS: the one self-signed certificate (for connect.sdk.example and res.example) in stubs/tls.p12, with
// which SdkServer and GameServer serve those hosts over HTTPS. The same file holds it as a trusted certificate, so the
// tests' JVM trusts it as its trust store (pom.xml's javax.net.ssl.trustStore).
package stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Tls {

	/** The PKCS12 file with the certificate and its key (stubs/tls.p12 by default), and its password. */
	static File store = new File(System.getProperty("stubs.tls", "stubs/tls.p12"));
	static final char[] PASSWORD = "stubstls".toCharArray();

	/** An HTTPS server on the address, not started, that shows the stand-ins' certificate. */
	public static HttpsServer create(InetSocketAddress address) throws IOException {
		HttpsServer https = HttpsServer.create(address, 0);
		https.setHttpsConfigurator(new HttpsConfigurator(context()));
		return https;
	}

	private static SSLContext context() throws IOException {
		try (InputStream in = new FileInputStream(store)) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, PASSWORD);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, PASSWORD);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			return tls;
		} catch (GeneralSecurityException e) {
			throw new IOException("stand-ins' certificate " + store, e);
		}
	}
}
