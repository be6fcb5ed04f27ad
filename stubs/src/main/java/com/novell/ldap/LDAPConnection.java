/*
 * Stand-in for the maker's LDAP client library (com.novell.ldap), which cannot be had here: only the
 * members the project's callers use, handing the LDAP work to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

import com.novell.ldap.extensions.GetReplicaInfoResponse;
import com.novell.ldap.extensions.ListReplicasResponse;
import com.unboundid.asn1.ASN1Element;
import com.unboundid.asn1.ASN1Exception;
import com.unboundid.asn1.ASN1Integer;
import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.asn1.ASN1Sequence;
import com.unboundid.ldap.sdk.ExtendedRequest;
import com.unboundid.ldap.sdk.ExtendedResult;
import com.unboundid.ldap.sdk.LDAPSearchException;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SearchRequest;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.SimpleBindRequest;

/**
 * Wraps one UnboundID connection and runs each call synchronously; JLDAP's search hands entries
 * over in batches as they arrive, but search here waits for the whole result and keeps every entry
 * in memory.
 */
public class LDAPConnection
{
	public static final int LDAP_V3 = 3;
	public static final int DEFAULT_PORT = 389;
	public static final int SCOPE_BASE = 0;
	public static final int SCOPE_ONE = 1;
	public static final int SCOPE_SUB = 2;

	private final com.unboundid.ldap.sdk.LDAPConnection conn;
	private String host;
	private int port;
	private boolean bound;
	private LDAPSearchConstraints constraints;

	public LDAPConnection()
	{
		conn = new com.unboundid.ldap.sdk.LDAPConnection();
	}

	public LDAPConnection(LDAPJSSESecureSocketFactory factory)
	{
		conn = new com.unboundid.ldap.sdk.LDAPConnection(factory.factory);
	}

	public void connect(String host, int port) throws LDAPException
	{
		this.host = host;
		this.port = port;
		try
		{
			conn.connect(host, port);
		} catch (com.unboundid.ldap.sdk.LDAPException e)
		{
			throw new LDAPException(e);
		}
	}

	/* Simple bind; the version is always 3. */
	public void bind(int version, String dn, byte[] password) throws LDAPException
	{
		try
		{
			conn.bind(new SimpleBindRequest(dn, password));
			bound = true;
		} catch (com.unboundid.ldap.sdk.LDAPException e)
		{
			throw new LDAPException(e);
		}
	}

	public void disconnect() throws LDAPException
	{
		conn.close();
		bound = false;
	}

	public boolean isConnected()
	{
		return conn.isConnected();
	}

	public boolean isBound()
	{
		return bound;
	}

	public String getHost()
	{
		return host;
	}

	public int getPort()
	{
		return port;
	}

	/* Constraints for the later searches that are given none. */
	public void setConstraints(LDAPSearchConstraints constraints)
	{
		this.constraints = constraints;
	}

	public LDAPSearchResults search(String base, int scope, String filter, String[] attrs,
			boolean typesOnly) throws LDAPException
	{
		return search(base, scope, filter, attrs, typesOnly, constraints);
	}

	public LDAPSearchResults search(String base, int scope, String filter, String[] attrs,
			boolean typesOnly, LDAPSearchConstraints cons) throws LDAPException
	{
		SearchRequest request;
		try
		{
			request = new SearchRequest(base, SearchScope.valueOf(scope), filter, attrs);
		} catch (com.unboundid.ldap.sdk.LDAPException e)
		{
			throw new LDAPException(e);
		}
		request.setTypesOnly(typesOnly);
		// A null cons, or one whose setMaxResults was never called, sends no size limit, where
		// JLDAP's default constraints stop a search at 1000 entries.
		if (cons != null)
		{
			request.setSizeLimit(cons.maxResults);
			if (cons.control != null)
				request.addControl(cons.control.control);
		}
		try
		{
			return new LDAPSearchResults(conn.search(request).getSearchEntries(), null);
		} catch (LDAPSearchException e)
		{
			return new LDAPSearchResults(e.getSearchEntries(), new LDAPException(e));
		}
	}

	/*
	 * Sends the operation and returns the response class its OID names (the replica responses), or
	 * a plain LDAPExtendedResponse.
	 */
	public LDAPExtendedResponse extendedOperation(LDAPExtendedOperation op) throws LDAPException
	{
		try
		{
			ExtendedResult r = conn.processExtendedOperation(new ExtendedRequest(op.oid,
					new ASN1OctetString(op.value)));
			int rc = r.getResultCode().intValue();
			if (ListReplicasResponse.OID.equals(r.getOID()))
			{
				ASN1Element[] dns = ASN1Sequence.decodeAsSequence(r.getValue().getValue()).elements();
				String[] list = new String[dns.length];
				for (int i = 0; i < dns.length; i++)
					list[i] = ASN1OctetString.decodeAsOctetString(dns[i]).stringValue();
				return new ListReplicasResponse(rc, r.getDiagnosticMessage(), list);
			}
			if (GetReplicaInfoResponse.OID.equals(r.getOID()))
				return new GetReplicaInfoResponse(rc, r.getDiagnosticMessage(),
						ASN1Integer.decodeAsInteger(r.getValue().getValue()).intValue());
			return new LDAPExtendedResponse(rc, r.getDiagnosticMessage());
		} catch (com.unboundid.ldap.sdk.LDAPException e)
		{
			throw new LDAPException(e);
		} catch (ASN1Exception e)
		{
			throw new LDAPException(e.getMessage(), ResultCode.DECODING_ERROR_INT_VALUE, null);
		}
	}
}
