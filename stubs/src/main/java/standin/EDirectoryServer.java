/*
 * Stand-in for the eDirectory server of a tree, which cannot be had here: UnboundID's in-memory
 * directory server loaded from an LDIF (default: standin/edir.ldif in this jar), with LDAP and LDAPS
 * listeners on all local addresses and a generated self-signed certificate, whose DER form it writes
 * where the server's certificate file would be. The root DSE's dsaName names the first ncpServer
 * entry. It answers the stand-in ListReplicas and GetReplicaInfo requests of com.novell.ldap.extensions
 * from the replicaType attribute of the partition entries.
 *
 *   java -cp <stubs jar>:<unboundid-ldapsdk jar> standin.EDirectoryServer
 *        [--ldap-port 389] [--ldaps-port 636] [--ldif FILE] [--cert-out /etc/opt/novell/certs/SSCert.der]
 */
package standin;

import com.novell.ldap.extensions.GetReplicaInfoRequest;
import com.novell.ldap.extensions.GetReplicaInfoResponse;
import com.novell.ldap.extensions.ListReplicasRequest;
import com.novell.ldap.extensions.ListReplicasResponse;
import com.unboundid.asn1.ASN1Element;
import com.unboundid.asn1.ASN1Exception;
import com.unboundid.asn1.ASN1Integer;
import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.asn1.ASN1Sequence;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryExtendedOperationHandler;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.InMemoryRequestHandler;
import com.unboundid.ldap.listener.SelfSignedCertificateGenerator;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.ExtendedRequest;
import com.unboundid.ldap.sdk.ExtendedResult;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldif.LDIFReader;
import com.unboundid.util.ObjectPair;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.SSLUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds and starts one in-memory server from the LDIF entries and exports its certificate, and
 * its handler answers the replica requests from the stored entries rather than from where replicas
 * really are.
 */
public class EDirectoryServer
{
	public static void main(String[] args) throws Exception
	{
		int ldapPort = 389;
		int ldapsPort = 636;
		String ldif = null;
		String certOut = "/etc/opt/novell/certs/SSCert.der";
		for (int i = 0; i + 1 < args.length; i += 2)
		{
			if (args[i].equals("--ldap-port"))
				ldapPort = Integer.parseInt(args[i + 1]);
			else if (args[i].equals("--ldaps-port"))
				ldapsPort = Integer.parseInt(args[i + 1]);
			else if (args[i].equals("--ldif"))
				ldif = args[i + 1];
			else if (args[i].equals("--cert-out"))
				certOut = args[i + 1];
		}
		InMemoryDirectoryServer server = start(ldapPort, ldapsPort, ldif, certOut);
		System.out.println("eDirectory stand-in: LDAP on port " + server.getListenPort("LDAP")
				+ ", LDAPS on port " + server.getListenPort("LDAPS") + ", certificate in " + certOut);
	}

	/*
	 * Starts a server; a port of 0 takes a free one (see getListenPort("LDAP") / ("LDAPS")), a null
	 * ldif the LDIF shipped in this jar.
	 */
	public static InMemoryDirectoryServer start(int ldapPort, int ldapsPort, String ldif,
			String certOut) throws Exception
	{
		List<Entry> entries = new ArrayList<Entry>();
		InputStream in = ldif == null ? EDirectoryServer.class.getResourceAsStream("edir.ldif")
				: new FileInputStream(ldif);
		try (LDIFReader reader = new LDIFReader(in))
		{
			for (Entry e = reader.readEntry(); e != null; e = reader.readEntry())
				entries.add(e);
		}
		List<String> baseDNs = new ArrayList<String>();
		String dsaName = null;
		for (Entry e : entries)
		{
			if (e.getParentDN() == null)
				baseDNs.add(e.getDN());
			if (dsaName == null && e.hasObjectClass("ncpServer"))
				dsaName = e.getDN();
		}

		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(
				baseDNs.toArray(new String[0]));
		// With no schema the server accepts entries and changes that fit no schema, where
		// eDirectory rejects them.
		config.setSchema(null);
		config.setCustomRootDSEAttributes(Collections.singletonList(new Attribute("dsaName", dsaName)));
		config.addExtendedOperationHandler(new ReplicaHandler());

		ObjectPair<File, char[]> keyStore = SelfSignedCertificateGenerator
				.generateTemporarySelfSignedCertificate("EDirectoryServer", "PKCS12");
		SSLUtil ssl = new SSLUtil(new KeyStoreKeyManager(keyStore.getFirst(), keyStore.getSecond(),
				"PKCS12", null), null);
		config.setListenerConfigs(
				InMemoryListenerConfig.createLDAPConfig("LDAP", null, ldapPort, null),
				InMemoryListenerConfig.createLDAPSConfig("LDAPS", null, ldapsPort,
						ssl.createSSLServerSocketFactory(), null));

		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		server.addEntries(entries);
		server.startListening();

		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream ksIn = new FileInputStream(keyStore.getFirst()))
		{
			ks.load(ksIn, keyStore.getSecond());
		}
		File cert = new File(certOut);
		cert.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(cert.toPath(), ks.getCertificate(ks.aliases().nextElement()).getEncoded());
		return server;
	}

	/* ListReplicas and GetReplicaInfo, from the replicaType attribute of the partition entries. */
	static class ReplicaHandler extends InMemoryExtendedOperationHandler
	{
		public String getExtendedOperationHandlerName()
		{
			return "eDirectory replica requests";
		}

		public List<String> getSupportedExtendedRequestOIDs()
		{
			List<String> oids = new ArrayList<String>();
			oids.add(ListReplicasRequest.OID);
			oids.add(GetReplicaInfoRequest.OID);
			return oids;
		}

		public ExtendedResult processExtendedOperation(InMemoryRequestHandler handler, int messageID,
				ExtendedRequest request)
		{
			try
			{
				if (request.getOID().equals(ListReplicasRequest.OID))
				{
					String serverDN = request.getValue().stringValue();
					if (handler.getEntry(serverDN) == null)
						return error(messageID, ResultCode.NO_SUCH_OBJECT, "No server " + serverDN);
					List<ASN1Element> dns = new ArrayList<ASN1Element>();
					// Every entry with a replicaType under any base is listed for whatever
					// existing server is named, where eDirectory lists only the partitions that
					// server holds a replica of.
					for (DN base : handler.getBaseDNs())
						for (Entry e : handler.search(base.toString(), SearchScope.SUB,
								Filter.createPresenceFilter("replicaType")))
							dns.add(new ASN1OctetString(e.getDN()));
					return new ExtendedResult(messageID, ResultCode.SUCCESS, null, null, null,
							ListReplicasResponse.OID, new ASN1OctetString(new ASN1Sequence(dns).encode()), null);
				}
				ASN1Element[] dns = ASN1Sequence.decodeAsSequence(request.getValue().getValue()).elements();
				String serverDN = ASN1OctetString.decodeAsOctetString(dns[0]).stringValue();
				String partitionDN = ASN1OctetString.decodeAsOctetString(dns[1]).stringValue();
				Entry partition = handler.getEntry(partitionDN);
				// The server DN is only checked to exist, so the replica type comes from the
				// partition entry alone and is the same for every server.
				if (handler.getEntry(serverDN) == null || partition == null
						|| !partition.hasAttribute("replicaType"))
					return error(messageID, ResultCode.NO_SUCH_OBJECT, "Server " + serverDN
							+ " holds no replica of " + partitionDN);
				return new ExtendedResult(messageID, ResultCode.SUCCESS, null, null, null,
						GetReplicaInfoResponse.OID, new ASN1OctetString(new ASN1Integer(
								partition.getAttributeValueAsInteger("replicaType")).encode()), null);
			} catch (LDAPException e)
			{
				return error(messageID, e.getResultCode(), e.getMessage());
			} catch (ASN1Exception e)
			{
				return error(messageID, ResultCode.PROTOCOL_ERROR, e.getMessage());
			}
		}

		private static ExtendedResult error(int messageID, ResultCode rc, String message)
		{
			return new ExtendedResult(messageID, rc, message, null, null, null, null, null);
		}
	}
}
