/*
 * Lists LDAP entries one level under a search base and returns the DNs of container entries. When
 * object types are requested, it also returns the DNs of entries with those object classes. The
 * search goes over a connection opened through MigLdapAuthenticate, either in plain text or over
 * SSL, and uses an OR filter of container classes extended with the requested classes. Each result
 * is kept by DN prefix and checked again by objectClass value, so one entry can be added twice.
 * Connection and LDAP failures come back as MigrationException.
 */
package com.novell.oes.migration.framework.base;

import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPAttributeSet;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPControl;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPSearchConstraints;
import com.novell.ldap.LDAPSearchResults;
import com.novell.ldap.util.Base64;
import com.novell.oes.migration.framework.base.utilities.MigLdapAuthenticate;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

public class MigSearchDir {
    /* Time out in milliseconds for the connect */
    public final int BIND_TIMEOUT = 20000;

    /**
     * The filter actually sent is built below from typeObject. searchFilter is only logged. A
     * typeObjectFilter that is non-empty keeps typed matches only when their DN starts with it.
     */
    public static ArrayList<String> searchObjects(String ldapHost,
            String loginDN, String password, String searchFilter,
            String searchBase, boolean isSSL, String[] typeObject,
            String typeObjectFilter, int port)
            throws MigrationException, MigrationAuthenticationException {
        String DSFWObjects = "container", DHCPService = "dhcpService";
        MigrationMain.log.debug("MigSearchDir:searchObjects()");
        MigrationMain.log.debug("MigSearchDir:ldapHost " + ldapHost);
        MigrationMain.log.debug("MigSearchDir:loginDN " + loginDN);
        MigrationMain.log.debug("MigSearchDir:searchFilter " + searchFilter);
        MigrationMain.log.debug("MigSearchDir:searchBase" + searchBase);
        MigrationMain.log.debug("MigSearchDir:port " + port);
        MigrationMain.log.debug("MigSearchDir:isSSL " + isSSL);
        MigrationMain.log.debug("MigSearchDir:typeObjectFilter "
                + typeObjectFilter);

        // Asks for objectClass so that the typed check below can read each entry's classes.
        String[] attrs = { "objectClass", "dn" };
        ArrayList<String> treeValues = new ArrayList<String>();
        String result = "";
        // One-level scope returns only the direct children of searchBase, not the base itself or
        // deeper entries.
        int searchScope = LDAPConnection.SCOPE_ONE;
        LDAPConnection lc = null;
        MigLdapAuthenticate authenticate = new MigLdapAuthenticate();

        try {
            boolean isConnected = false;
            if (!isSSL) {
                // Connecting using clear text binding
                MigrationMain.log.debug("MigSearchDir:Clear Text Binding ");
                isConnected = authenticate.connect(ldapHost, loginDN, password,
                        port);
            } else {
                // Connecting using SSL
                MigrationMain.log.debug("MigSearchDir:Connecting using SSL ");
                isConnected = authenticate.secureConnect(ldapHost, loginDN,
                        password, port);
            }

            MigrationMain.log.debug("MigSearchDir: Connected to eDir "
                    + isConnected);
            // A failed connect throws MigrationAuthenticationException, which the catch below
            // turns into MigrationException.
            if (isConnected) {

                lc = authenticate.getConnectionObject();

                MigrationMain.log.debug("MigSearchDir: Connection Object "
                        + lc.getClass());

                MigrationMain.log.debug("MigSearchDir: searchFilter "
                        + searchFilter);

                LDAPSearchConstraints lscons = new LDAPSearchConstraints();

                // Zero sets no client-side limit on the number of entries returned.
                lscons.setMaxResults(0);

                // The control is marked non-critical, so a server that does not recognise it may
                // ignore it rather than reject the search.
                LDAPControl lcontrol = new LDAPControl(
                        "2.16.840.1.113719.1.513.4.5", false, null);

                lscons.setControls(lcontrol);

                String attributeName, attributeVal;

                MigrationMain.log.debug("MigSearchDir: Connected to eDir "
                        + isConnected);
                // With typeObject {"User"}, the finished filter ends in
                // "(objectClass=domain)(objectClass=User))". The ")" appended later closes the OR.
                String m_searchfilter = "(|(objectClass=Organization)(objectClass=OrganizationalUnit)(objectClass=Country)(objectClass=Locality)(objectClass=State)(objectClass=container)(objectClass=domain)";

                if (typeObject != null && typeObject.length > 0) {
                    for (int index = 0; index < typeObject.length; index++)
                        m_searchfilter = m_searchfilter + "(objectClass="
                                + typeObject[index] + ")";
                }

                m_searchfilter = m_searchfilter + ")";

                MigrationMain.log.debug("Search Filter is " + m_searchfilter);

                LDAPSearchResults searchResults = lc.search(searchBase,
                        searchScope, m_searchfilter, attrs, false, lscons);

                while (searchResults.hasMore()) {
                    LDAPEntry nextEntry = null;
                    try {
                        nextEntry = searchResults.next();
                        // result is reset for every entry that reads successfully. An entry
                        // skipped by continue adds nothing.
                        result = nextEntry.getDN().toString();
                    } catch (LDAPException e) {
                        MigrationMain.log
                                .debug("MigSearchDir: Exception occured in Search Objects "
                                        + e.getResultCode());
                        // A timeout or a connect error aborts the whole search; any other error
                        // skips just that entry.
                        if (e.getResultCode() == LDAPException.LDAP_TIMEOUT
                                || e.getResultCode() == LDAPException.CONNECT_ERROR) {
                            throw new MigrationException(e.getMessage());
                        } else {
                            continue;
                        }
                    }

                    // Keep entries whose DN starts with a container RDN
                    if (result.startsWith("ou=")
                            || result.startsWith("ou=".toUpperCase())
                            || result.startsWith("c=")
                            || result.startsWith("c=".toUpperCase())
                            || result.startsWith("l=")
                            || result.startsWith("l=".toUpperCase())
                            || result.startsWith("st=")
                            || result.startsWith("st=".toUpperCase())
                            || result.startsWith("o=")
                            || result.startsWith("o=".toUpperCase())
                            || result.startsWith(LdapConstantStrings.strStartsWithDc)
                            || result.startsWith(LdapConstantStrings.strStartsWithDc
                                    .toUpperCase())) {

                        // For example, "ou=Sales,o=Corp" is added here, while "cn=Admin,o=Corp" is
                        // not, though it may still be added below by its objectClass. The prefix
                        // test is case-sensitive, so only the all-lower and all-upper forms match,
                        // and "Ou=" does not.
                        treeValues.add(result);

                    }

                    LDAPAttributeSet attributeSet = nextEntry.getAttributeSet();

                    // Add entries whose objectClass matches one of the
                    // requested object types.
                    Iterator allAttributes = attributeSet.iterator();

                    // Runs only when the first requested type is non-empty, and walks every
                    // attribute returned for the entry.
                    while (!typeObject[0].equalsIgnoreCase("")
                            && allAttributes.hasNext()) {
                        LDAPAttribute attribute = (LDAPAttribute) allAttributes
                                .next();
                        attributeName = attribute.getName();
                        attributeVal = attribute.getStringValue();
                        String temp;

                        if (attributeName.equals("objectClass")) {
                            Enumeration allValues = attribute.getStringValues();
                            if (allValues != null) {

                                while (allValues.hasMoreElements()) {
                                    temp = (String) allValues.nextElement();

                                    // Only values that are LDIF-safe or valid UTF-8 are compared
                                    // against the requested types.
                                    if (Base64.isLDIFSafe(temp)
                                            || Base64.isValidUTF8(
                                                    temp.getBytes(), true)) {
                                        if (!typeObject[0]
                                                .equalsIgnoreCase("")) {
                                            for (int index = 0; index < typeObject.length; index++) {
                                                // Compares ignoring case, so an objectClass value
                                                // "user" matches a requested "User". If a DN also
                                                // passed the prefix test above, it is now in the
                                                // list twice.
                                                if (temp.equalsIgnoreCase(
                                                        typeObject[index])) {
                                                    if (typeObjectFilter == null
                                                            || typeObjectFilter
                                                                    .equals("")) {
                                                        treeValues.add(result);
                                                    } else if (result
                                                            .startsWith(typeObjectFilter)) {
                                                        treeValues.add(result);
                                                    }
                                                }
                                            }
                                        } else {
                                            if (attributeVal.equalsIgnoreCase(
                                                    DSFWObjects))
                                                result = result + "dsfw_cont";

                                            if (attributeVal.equalsIgnoreCase(
                                                    DHCPService))
                                                result = result
                                                        + "dhcp_service_cont";
                                        }

                                    }
                                }
                            }
                        }

                    }
                }
            } else {
                throw new MigrationAuthenticationException(
                        "Caught exception during connection.");
            }

        } catch (MigrationAuthenticationException ex) {
            MigrationMain.log
                    .debug("MigSearchDir: MigrationAuthenticationException occured in MigSearchDir");

            // Authentication failures reach the caller as MigrationException, carrying only the
            // message.
            throw new MigrationException(ex.getMessage());
        } catch (LDAPException e) {
            MigrationMain.log
                    .debug("MigSearchDir: LDAPException occured in MigSearchDir "
                            + e.getMessage());
            // LDAP errors raised by the search call itself end the whole search with their
            // message.
            throw new MigrationException(e.getMessage());
        } finally {
            // A plain connection is MigLdapAuthenticate's cached one, which later searches reuse.
            if (lc != null && isSSL) {
                try {
                    lc.disconnect();
                } catch (LDAPException ex) {
                    MigrationMain.log
                            .debug("MigSearchDir: LDAPException during disconnect "
                                    + ex.getMessage());
                }
            }
        }

        MigrationMain.log
                .debug("MigSearchDir:searchObjects() before returning values"
                        + treeValues);
        // Entries appear in the order the server returned them, and the list is empty when nothing
        // matched.
        return treeValues;
    }

}
