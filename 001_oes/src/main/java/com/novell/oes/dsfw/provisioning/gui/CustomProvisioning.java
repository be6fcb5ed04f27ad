/*
 * Drives a GUI that lets an administrator pick directory partitions to include in a domain, and
 * turns that pick into LDAP changes. A lazily built singleton owns two static lists, replicaList
 * and checkedNodesList, which the GUI toggles through addToPartitionList. populateTree lists the
 * candidate partition DNs from the local LDAP server; on a retry it also reloads both lists from
 * the partitions file. validatePartitionInclusion checks the chosen nodes against the
 * domainPartitionList values already on crossref entries and against replica type. generateLdif
 * writes the final list as an LDIF file, and VerifyUP runs an external tool to report a
 * per-partition status.
 */
package com.novell.oes.dsfw.provisioning.gui;

import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPAttributeSet;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPControl;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPExtendedOperation;
import com.novell.ldap.LDAPExtendedResponse;
import com.novell.ldap.LDAPSearchConstraints;
import com.novell.ldap.LDAPSearchResults;
import com.novell.ldap.extensions.GetReplicaInfoRequest;
import com.novell.ldap.extensions.GetReplicaInfoResponse;
import com.novell.ldap.extensions.ListReplicasRequest;
import com.novell.ldap.extensions.ListReplicasResponse;
import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginMain;
import com.novell.oes.dsfw.provisioning.base.ProvisioningProcess;
import com.novell.oes.dsfw.provisioning.base.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Holds its state in static fields, so every caller shares one selection no matter which instance
 * it reaches.
 */
public class CustomProvisioning extends CustomProvisioningDesign {

	/**
	 * Both statics end up pointing at the same object once getInstance has run.
	 */
	protected static CustomProvisioningDesign prepdesignobjinst;
	protected static CustomProvisioning prepobjinst = null;
	/**
	 * Partition DNs that generateLdif writes as domainPartitionList values; kept in step with
	 * checkedNodesList by the toggle and remove methods.
	 */
	private static ArrayList<String> replicaList;
	/**
	 * DNs the tree shows as checked; InSelectedList answers from this list.
	 */
	private static ArrayList<String> checkedNodesList;
	/**
	 * Shared process runner; after executeProcess, getOutputMessagesList returns that run's output
	 * lines, which the forest-naming-context lookups read.
	 */
	private static ProvisioningProcess proc = new ProvisioningProcess();
	private static ProvisioningPluginMain pm = (ProvisioningPluginMain) ProvisioningPluginMain.getInstance();
	private static ServerAuthentication sa = ServerAuthentication.getInstance();

	/**
	 * Result codes returned by validatePartitionInclusion.
	 */
	public enum ValidationStatus {
		SUCCESS,
		ERR_ALREADY_ADDED,
		ERR_BETWEEN_DOMAINS,
		ERR_NOT_LOCAL,
		ERR_INVALID_REPLICA_TYPE,
		ERR_GENERIC
	}
	
	/**
	 * Sets up the lists and makes sure the mapped domain NC starts out selected.
	 */
	public CustomProvisioning() {

		// On a retry the lists are left as they already are, so a selection reloaded from the
		// partitions file survives.
		if (!ServerAuthentication.isRetry) {
			replicaList = new ArrayList<String>();
			checkedNodesList = new ArrayList<String>();			
		}

		String mapped_domain_nc = Utils.printConfigKey("Mapped Domain NC");

		// The contains check matters because addToPartitionList toggles: calling it for an entry
		// that is already present would remove it.
		if (!replicaList.contains(mapped_domain_nc)) {
			addToPartitionList(mapped_domain_nc);
		}

	}

	/**
	 * The first call builds the object and stores it in both statics; later calls return that same
	 * object.
	 */
	public static CustomProvisioning getInstance() {
		if (prepobjinst == null) {
			prepobjinst = new CustomProvisioning();
			prepdesignobjinst = prepobjinst;
		}
		return prepobjinst;
	}


	public static void showGUI() {

			prepdesignobjinst = getInstance();
			prepdesignobjinst.setVisible(true);
			// Passing null centres the window on the screen.
			prepdesignobjinst.setLocationRelativeTo(null);

	}

	/**
	 * Hides the window, then hands control back to the plugin's own loginSucceeded.
	 */
	public static void loginSucceeded() {
		prepdesignobjinst.setVisible(false);

		pm.loginSucceeded();
	}


        /**
         * Ends the whole JVM with status 0.
         */
        public static void cancelButtonListener() {
                System.exit(0);
        }



	/**
	 * Toggles one DN in both lists. For example, the first call with "ou=a,o=b" appends it to each
	 * list, and a second call removes every copy from both. removeAll with a one-element list
	 * drops all occurrences, not just the first.
	 */
	public static void addToPartitionList(String replica) {

		if (replicaList.contains(replica)) {

			replicaList.removeAll(Arrays.asList(replica));
			checkedNodesList.removeAll(Arrays.asList(replica));

		}

		else {
			replicaList.add(replica);
			checkedNodesList.add(replica);
		}

	}


        /**
         * Unlike the toggle, this only removes; it clears the DN from checkedNodesList even when
         * replicaList does not hold it.
         */
        public static void removeReplicaEntry(String replica) {

		if(replicaList.contains(replica))
	                replicaList.removeAll(Arrays.asList(replica));

                checkedNodesList.removeAll(Arrays.asList(replica));

        }


	public static void iteratePartitionList() {

		replicaList.size();
		replicaList.toString();

	}


	/**
	 * Returns false until the lists have been created, instead of failing on a null list.
	 */
	public static boolean InSelectedList(String value) {

		if(checkedNodesList != null)
                	return checkedNodesList.contains(value);

		return false;
        }



	/*
	 * Checks whether the selected partitions can be added to the domain
	 * Input - selected nodes of the Provisioning GUI
	 * Output - validation status
	 */


	public static ValidationStatus validatePartitionInclusion(Object [] nodes) {

		// Binds to this host's own address on the default LDAP port, using the tree admin
		// credentials held by ServerAuthentication.
		int ldapVersion = LDAPConnection.LDAP_V3;

              	String loginDN = sa.treeAdminName;
		String password = sa.treeAdminPassword;


		int ldapPort = LDAPConnection.DEFAULT_PORT;
		// Matches crossref entries, whose domainPartitionList values record partitions that
		// already belong to a domain.
		String searchFilter = "(objectclass=crossref)";

        	LDAPConnection ld = new LDAPConnection();
		String mappedDomainNC = Utils.printConfigKey("Mapped Domain NC");

		String[] output = null;
		// Completed below with the forest naming context. For example, an output of "dc=x,dc=y"
		// gives "cn=Partitions,cn=Configuration,dc=x,dc=y".
		String ldapBase = "cn=Partitions,cn=Configuration,";
	        String install_type = Utils.printConfigKey("INSTALL_TYPE");
	        String is_replica = Utils.printConfigKey("IS_REPLICA");
		String rList [] = null;
		String serverDN = Utils.printConfigKey("NCP_DN");

	        // True for any install type other than "frd", and for a replica. A missing config
	        // value or an frd non-replica install skips both the lookup and the later crossref
	        // search.
	        if (install_type != null && is_replica !=null &&
	                        (!install_type.equals("frd") ||
				!is_replica.equals("FALSE"))) {
				/* get forest naming context */
				int returnval = proc.executeProcess(
							"/opt/novell/xad/share/dcinit/provisionTools.sh actual-forest-nc",
							null, null, false, null);
				if (returnval != 0) {
					pm.getLogHandle().error(
							"Provisioning Plugin ",
							"CustomProvisioning ",
							"Failed to get the forest naming context");
					// Fails before any connection is opened, so there is nothing to close.
					return ValidationStatus.ERR_GENERIC;
				}
	
				ArrayList oplist = proc.getOutputMessagesList();
				output = (String[]) oplist.toArray(new String[oplist.size()]);
	
				// Only the first line the script prints is used as the naming context.
				ldapBase = ldapBase + output[0];
		}


		// Holds every domainPartitionList value already recorded on any crossref under the base.
		// It stays empty when the search is skipped.
		ArrayList partitionlist = new ArrayList();

			
	        // A connection, bind or lookup failure in this block is logged and refuses the nodes.
	        try {

			 InetAddress addr;

        	         addr = InetAddress.getLocalHost();
	                 String ldapHost = addr.getHostAddress();

			 ld.connect(ldapHost, ldapPort);
	                 // The password is sent as UTF-8 bytes; an encoding failure lands in the
	                 // UnsupportedEncodingException handler.
	                 ld.bind( ldapVersion, loginDN, password.getBytes("UTF8"));

	
	        	// Same condition as the forest lookup above, so the search only runs when ldapBase
	        	// was completed.
	        	if (install_type != null && is_replica !=null && 
			(!install_type.equals("frd") || !is_replica.equals("FALSE"))) { 

				String[] attrList = {"domainPartitionList"};


				// Subtree search under the partitions container that returns only the
				// domainPartitionList attribute.
				LDAPSearchResults searchResults =
					ld.search( ldapBase,
					LDAPConnection.SCOPE_SUB, searchFilter, attrList, false );

				while(searchResults.hasMore())
				{

	                        	// A failure on one entry is logged and the loop moves on to the
	                        	// next result, so one bad entry does not abort validation.
	                        	try {

						LDAPEntry entry = searchResults.next();

						entry.getDN();

						LDAPAttributeSet attributeSet = entry.getAttributeSet();
						Iterator            allAttributes = attributeSet.iterator();

						while (allAttributes.hasNext()) {

        		                        	LDAPAttribute attribute = (LDAPAttribute)allAttributes.next();
                		                	attribute.getName();

                                        		Enumeration allValues = attribute.getStringValues();

                	                                while(allValues.hasMoreElements())
                        	                                partitionlist.add((String) allValues.nextElement());

						}

	                	        } catch (LDAPException e){
						pm.getLogHandle().error("Provisioning Plugin ",
								"CustomProvisioning ", "Error: " + e.toString());
        	               		}
				}

			}

			/* Get list of replicas */
		        LDAPExtendedOperation      request = new ListReplicasRequest(serverDN);
        		// Asks the server for its replica list. A failed or unexpected response is turned
        		// into an LDAPException so the catch below returns ERR_GENERIC.
        		LDAPExtendedResponse        response = ld.extendedOperation(request);

		        if(response.getResultCode() != LDAPException.SUCCESS
                		|| !(response instanceof ListReplicasResponse)) {

		        	throw new LDAPException(response.getErrorMessage(),
					response.getResultCode(), (String) null);
        		}

        		rList = ((ListReplicasResponse)response).getReplicaList();

		} catch (LDAPException e) {

			pm.getLogHandle().error("Provisioning Plugin ",
								"CustomProvisioning ", "Error: " + e.toString());
			// Closes the connection before returning; an error raised while disconnecting is
			// ignored.
			if(ld.isConnected()) {
				try { ld.disconnect(); } catch (LDAPException ex) {}
			}
			return ValidationStatus.ERR_GENERIC;
		} catch (UnsupportedEncodingException e) {
			pm.getLogHandle().error("Provisioning Plugin ",
								"CustomProvisioning ", "Error: " + e.toString());
			return ValidationStatus.ERR_GENERIC;
		} catch (UnknownHostException e) {
			pm.getLogHandle().error("Provisioning Plugin ",
								"CustomProvisioning ", "Error: " + e.toString());
			return ValidationStatus.ERR_GENERIC;
		}


		/* validation */
	        try {

			 // Walks the nodes from last to first and returns on the first node that fails a
			 // check. Each element must be a CheckNode, and its toString value is compared as a
			 // DN.
			 int nodesLength = nodes.length;

			for(int i=nodesLength-1; i>=0; i--) {

				String stringValue = ((CheckNode)nodes[i]).toString();
				// An exact match means the partition is already listed on some crossref.
				if(partitionlist.contains(stringValue)) {
					pm.getLogHandle().error("Provisioning Plugin ",
						"CustomProvisioning ", "Replica [" + stringValue +
						"] already part of another domain.");

					ld.disconnect();
					return ValidationStatus.ERR_ALREADY_ADDED;
				}

                                // Substring test. For node "ou=s,o=c" and recorded value
                                // "ou=e,ou=s,o=c", indexOf finds the node inside the recorded DN,
                                // so the node lies above a partition another domain already holds.
                                // Exact matches were caught just above.
                                for(int j=0; j<partitionlist.size(); j++) {
					
                                        String value = (String) partitionlist.get(j);
					if(value.indexOf(stringValue) != -1) {
						pm.getLogHandle().error("Provisioning Plugin ",
							"CustomProvisioning ",
							"Replica [" + stringValue + "] is lying above [" +
								partitionlist.get(j) + "]");

						ld.disconnect();
						return ValidationStatus.ERR_BETWEEN_DOMAINS;
					}
                                }


				String mappedLDAPNC = "";
				if(mappedDomainNC != null)
				{
					// Case-insensitively rewrites ",s=" to ",st=" so the config value compares
					// with the LDAP form. For example, "o=c,s=ut" becomes "o=c,st=ut". A node
					// equal to the result, ignoring case, skips the replica-type check.
					mappedLDAPNC  = mappedDomainNC.replaceAll("(?i),s=",",st=");
				}

				if(stringValue.compareToIgnoreCase(mappedLDAPNC) != 0) {

							pm.getLogHandle().info("Provisioning Plugin ",
									"CustomProvisioning ", "Server - '" + serverDN + "'" +
									" Name of the replica - '" + stringValue + "'", false);

				                        // Asks this server about its copy of the partition named
				                        // by the node.
				                        LDAPExtendedOperation      req = new GetReplicaInfoRequest(serverDN, stringValue);

					       		try {

			        			        LDAPExtendedResponse res = ld.extendedOperation(req);

  						          	if(res.getResultCode() != LDAPException.SUCCESS ||
			        				        !(res instanceof GetReplicaInfoResponse)) {
  
  								  pm.getLogHandle().error("Provisioning Plugin ",
										  "CustomProvisioning ", "Could not get replica information.\n");

        				                                throw new LDAPException(res.getErrorMessage(),
									  res.getResultCode(), (String) null);
              							}

	                          				// Only types 0 and 1 pass; the log message calls them
	                          				// Master and Read/Write.
	                          				int replicaInfo = ((GetReplicaInfoResponse)res).getreplicaType();

              	    						if (replicaInfo != 0 &&
			       							replicaInfo != 1) {
									pm.getLogHandle().error("Provisioning Plugin",
										"Custom Provisioning",
										"Replica type for [" + stringValue +
										"] is not Master or Read/Write: [" + replicaInfo + "]");

									ld.disconnect();
          	         	    					return ValidationStatus.ERR_INVALID_REPLICA_TYPE;
			           				}

                                                }catch (LDAPException e) {

							pm.getLogHandle().info("Provisioning Plugin ",
                		                                        "CustomProvisioning ", "Replica '" + stringValue + "' is not local.", false);

						}
			}

                                  }
			
		// Normal path: the connection is closed once every node has passed.
		if(ld.isConnected()) {
	                        ld.disconnect();
		}

	        } catch (LDAPException e) {

			pm.getLogHandle().error("Provisioning Plugin ",
				"CustomProvisioning ", "Failed : "
				+ e.toString());
        	}

		// Reached when no node hit a rejecting check.
		return ValidationStatus.SUCCESS;

	}



	/*
	 * Method Name - generateLdif
	 * Description - Generate LDIF in the domain directory of LIVE_DSSTATEDIR, containing all selected nodes
	 * Input - none
	 * Output - void
	 */

public static void generateLdif() {


		// Becomes the cn of the crossref entry that the LDIF modifies.
		String netbiosName = Utils.printConfigKey("Netbios Name");

	        String live_state_dir = Utils.printConfigKey("LIVE_DSSTATEDIR");

		// For example, LIVE_DSSTATEDIR "/v" gives "/v/domain/custom_domain_boundary.ldif".
		String fileName = live_state_dir + "/" + "domain/" +
				"custom_domain_boundary.ldif"; 

		String mappedDomainNC = Utils.printConfigKey("Mapped Domain NC");

		String DomainNC = Utils.printConfigKey("Domain NC");
		// Group-policy link value that is built from Domain NC and written to each partition when
		// policies are not retained.
		String gpLink = "[LDAP://CN={31B2F340-016D-11D2-945F-00C04FB984F9},"
			+ "CN=Policies,CN=System,"+ 
			 DomainNC +";0]";

		String[] output = null;
		String ldapBase = "cn=Partitions,cn=Configuration,";
	        String install_type = Utils.printConfigKey("INSTALL_TYPE");
	        String is_replica = Utils.printConfigKey("IS_REPLICA");

	        // Here the opposite choice from validation applies: an frd non-replica install uses
	        // the mapped domain NC as the base, and anything else uses the forest naming context
	        // from the script.
	        if (install_type != null && is_replica !=null &&
				install_type.equals("frd") &&
				is_replica.equals("FALSE")) {

			ldapBase = ldapBase + mappedDomainNC;

		} else {
			/* get forest naming context */	
	       		int returnval = proc.executeProcess(
	                  		"/opt/novell/xad/share/dcinit/provisionTools.sh actual-forest-nc", 
					null,
	                		null, false, null);
		
			// On script failure only an error is logged, and ldapBase keeps its trailing comma
			// with no suffix.
			if (returnval != 0) {
				pm.getLogHandle().error(
					"Provisioning Plugin ", 
					"CustomProvisioning ",
					"Failed to get the default container name");
			} else{

				ArrayList oplist = proc.getOutputMessagesList();
				output = (String[]) oplist.toArray(new String[oplist.size()]);

				ldapBase = ldapBase + output[0];
			}
		}


		// Captured once; both loops below write the same count of entries from replicaList.
		int size = replicaList.size();

		if(netbiosName == null || netbiosName.equals("")) {

			pm.getLogHandle().error("Provisioning Plugin ",
					"CustomProvisioning ",
					"Error: Couldn't find the netbiosName [" + netbiosName + "]");

			// A placeholder is used so the file is still produced when the name is missing.
			netbiosName = "[REPLACE_NETBIOS_NAME]";
		}


		pm.getLogHandle().info("Provisioning Plugin ",
				"CustomProvisioning ",
				"netbiosname:  " + netbiosName, false);

		File ldifFile = null;
		FileWriter ldifFileWriter = null;
		BufferedWriter writer = null;

		try {

			ldifFile = new File(fileName);

			// FileWriter replaces any earlier content of the file.
			ldifFileWriter = new FileWriter(fileName);

			writer = new BufferedWriter(ldifFileWriter);

			StringBuilder strB = new StringBuilder();

			// First record: adds every selected DN to the crossref. For example, name "D" with
			// base "cn=Partitions,cn=Configuration,dc=x" gives "dn:
			// cn=D,cn=Partitions,cn=Configuration,dc=x".
			strB.append("dn: cn=" + netbiosName + "," + ldapBase + "\n");
			strB.append("changeType: modify\n");
			strB.append("add: domainPartitionList\n");

			for(int index=0 ; index < size ; index++) {
				strB.append("domainPartitionList: " + replicaList.get(index).toString() + "\n" );
			}

			String retain_password_policy = Utils.printConfigKey("XADRETAINPOLICIES");
			// Only the exact value "no" adds the per-partition records.
			if(retain_password_policy != null && retain_password_policy.equals("no"))
			{
				for(int index=0 ; index < size ; index++) {
						strB.append("\n");
						// One modify record per partition. The "-" line separates its two replace
						// operations, one for the password policy DN under the mapped domain NC
						// and one for gpLink.
						strB.append("dn: " + replicaList.get(index).toString() + "\n" );
						strB.append("changeType: modify\n");
						strB.append("replace: nspmPasswordPolicyDN\n" );
						strB.append("nspmPasswordPolicyDN: CN=Domain Password Policy,CN=Password Policies,CN=System," 
						+ mappedDomainNC + "\n");
                                                strB.append("-\n");
                                                strB.append("replace: gpLink\n");
                                                strB.append("gpLink: " + gpLink + "\n");
				}
			}
			// The trailing blank line ends the last LDIF record.
			strB.append("\n");


			writer.write(strB.toString());
			writer.close();
		} catch (IOException e) {

			pm.getLogHandle().error("Provisioning Plugin ",
					"CustomProvisioning ",
					"Error: Failed to write the ldif file " + fileName + 
					"Error " + e.toString());
		} finally {
			// Covers the failure path, where the write threw before the close above ran; an error
			// while closing is ignored.
			try {
                                if (writer != null)
                                {
				       writer.close();
                                }

			} catch (IOException e){}

		}
	}


	/*
	 * Function to read partitions from the partitions file
	 */

        public static ArrayList<String> readSelectedPartitions() {

		// Reads the LDIF that ServerAuthentication names, which has the same layout generateLdif
		// writes.
		String fileName = ServerAuthentication.partitionsFile;
                String pattern = "domainPartitionList: ";
		BufferedReader br = null;
		ArrayList<String> selectedPartitions = new ArrayList();

		try {
		    String partition;
		    String line;

		    br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));

		    line = br.readLine();
		    
		    while (line != null) {
		       // The value is taken from the character after the pattern's length, which assumes
		       // the key starts the line. For example, "domainPartitionList: ou=a,o=b" yields
		       // "ou=a,o=b".
		       if(line.contains(pattern)) {

		          partition = line.substring(pattern.length());
		          if(partition != null) {
			     // Duplicate values are dropped and the first-seen order is kept.
			     if(!selectedPartitions.contains(partition))
		    		selectedPartitions.add(partition);
                          }
		       }

		       line = br.readLine();

		   }

		} catch (Exception e) {
		  e.printStackTrace();
		} finally {
			try {
				if (br != null)
				{
				    br.close();
				}
			} catch (IOException e){}
		}
		
		return selectedPartitions;
        }


	/*
	 * Function to Populate the tree
	 */


public static String[] populateTree() {
	
	int ldapVersion = LDAPConnection.LDAP_V3;

	String loginDN = sa.treeAdminName;
	String password = sa.treeAdminPassword;

	int ldapPort = LDAPConnection.DEFAULT_PORT;

        String path = "/tmp/novellStore.keystore";

	String mappedDomainNC = Utils.printConfigKey("Mapped Domain NC");

	String rList [] = null;

	// Without a mapped domain NC there is nothing to search, so null is returned.
	if(mappedDomainNC == null) {
		return rList;
	}


        // These properties are JVM-wide, so they affect every later SSL connection in the process,
        // not just this method.
        System.setProperty("javax.net.ssl.trustStore", "/opt/novell/xad/plugin/conf/novellStore.keystore");
        System.setProperty("javax.net.ssl.trustStorePassword","migration");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");


        LDAPConnection ld = new LDAPConnection();

	try {

		InetAddress addr;

		addr = InetAddress.getLocalHost();
		String ldapHost = addr.getHostAddress();

		ld.connect(ldapHost, ldapPort);
		ld.bind( ldapVersion, loginDN, password.getBytes("UTF8"));

		LDAPSearchConstraints cons = new LDAPSearchConstraints();

		// Attaches a non-critical control to the constraints, so it goes out with every later
		// operation on this connection.
		cons.setControls(new LDAPControl("2.16.840.1.113719.1.513.4.5", false, null));
		ld.setConstraints(cons);

		String [] attrList = {"dn"};

		// Subtree search under the mapped domain NC for partition entries, excluding servers,
		// cn=configuration and cn=schema; only DNs are needed.
		LDAPSearchResults searchResults = ld.search(mappedDomainNC, LDAPConnection.SCOPE_SUB,
			"(&(objectclass=partition)(!(|(objectclass=server)(cn=configuration)(cn=schema))))",
			attrList, false);

		int i = 0;
	
		while(searchResults.hasMore()) {

			// Rebuilt for every result; outside the frd non-replica case this reruns the forest
			// lookup script once per entry.
			String config_partition = "cn=Configuration";
	                String install_type = Utils.printConfigKey("INSTALL_TYPE");
        	        String is_replica = Utils.printConfigKey("IS_REPLICA");

	                if (install_type != null && is_replica !=null &&
	                        install_type.equals("frd") &&
	                        is_replica.equals("FALSE")) {

		                config_partition = config_partition + "," + mappedDomainNC;

			} else {

				/* get forest naming context */
		               	int returnval = proc.executeProcess(
                  			"/opt/novell/xad/share/dcinit/provisionTools.sh actual-forest-nc",
					null, null, false, null);

			        // If the script fails, config_partition stays "cn=Configuration" alone, so any
			        // DN containing that text is still dropped.
			        if(returnval!=0) {
               		 		pm.getLogHandle().error( "Provisioning Plugin ",
						"CustomProvisioning ",
						"Failed to get the default container name");
				} else {
				
        	                	ArrayList oplist = proc.getOutputMessagesList();
	           	 	        String[] output = (String[]) oplist.toArray(new String[oplist.size()]);

				 	config_partition = config_partition + "," + output[0];
				}
			}	
                                
			try {
	                                LDAPEntry entry = searchResults.next();

					String dn = entry.getDN();

					// Case-sensitive substring test. For example, "ou=a,cn=Configuration,dc=x" is
					// skipped when config_partition is "cn=Configuration,dc=x".
					if ( dn.indexOf(config_partition) == -1) {

						// The array grows by one slot per kept DN, keeping search order.
						if (rList !=null) {
							String [] ans = new String[rList.length+1];
							System.arraycopy(rList, 0, ans, 0, rList.length);
							ans[ans.length -1] = dn;
							rList = ans;
						} else {
							rList = new String[1];
							rList[0] = dn;
						}
					}


			}catch (LDAPException e){
                                // A failure on one entry is logged and the loop tries the next
                                // result.
                                pm.getLogHandle().error("Provisioning Plugin ",
					"CustomProvisioning ", "Error : Search Failed : " +
					 e.toString());
                        }

		}

		if(rList != null) {
                	pm.getLogHandle().info("Provisioning Plugin ",
				"CustomProvisioning ",
                               	"List of Partitions : " + 
				Arrays.toString(rList), false);

			/* Copy the partition list */
			String [] partitionList = new String[rList.length];

			for(i = 0 ; i < rList.length; i++) {

				partitionList[i] = rList[i];
			}

			rList = partitionList;
		}

		if(ld.isConnected()) {
			ld.disconnect();
		}

	} catch (LDAPException e) {
		pm.getLogHandle().error("Provisioning Plugin ",
					"CustomProvisioning ", "Error: " + e.toString());
		// An error while disconnecting is ignored so the method can still return what it gathered.
		if(ld.isConnected()) {
			try { ld.disconnect(); } catch (LDAPException ex) {}
		}
	} catch (UnsupportedEncodingException e) {
		pm.getLogHandle().error("Provisioning Plugin ",
					"CustomProvisioning ", "Error: " + e.toString());
	} catch (UnknownHostException e) {
		pm.getLogHandle().error("Provisioning Plugin ",
					"CustomProvisioning ", "Error: " + e.toString());
	}


	// Null when no DN was kept, whether because none matched or because the connection failed
	// first.
	if(rList == null) {
		return rList;
	}


	if(ServerAuthentication.isRetry) {
		// Three separate reads give three independent lists, so tmpList can be iterated while the
		// other two are changed.
		ArrayList<String> tmpList = readSelectedPartitions();
	        checkedNodesList = readSelectedPartitions();
		replicaList = readSelectedPartitions();

		// Drops reloaded DNs that are no longer in the tree, compared ignoring case, so a retry
		// only keeps partitions the GUI can show.
		for(String tmpPartition:tmpList) {
			int found = 0;
			for(int i = 0 ; i < rList.length ; i++) {
				if(rList[i].equalsIgnoreCase(tmpPartition)) {
					found = 1;
					break;
				}
			}

			if(found != 1) {
				checkedNodesList.remove(tmpPartition);
				replicaList.remove(tmpPartition);
			}
		}
	}

	return rList ;
}

/**
 * Wraps the value in single quotes for the shell and turns each embedded quote into '\''. For
 * example, O'Hare becomes 'O'\''Hare'.
 */
private static String shellQuote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
}

/**
 * Runs the same partition search as populateTree, then one external check per partition. Returns
 * null when there is no mapped NC, when nothing was found, or when the connection failed before
 * the array was built.
 */
public static Boolean[] VerifyUP() {
        int ldapVersion = LDAPConnection.LDAP_V3;

        String loginDN = sa.treeAdminName;
        String password = sa.treeAdminPassword;


        int ldapPort = LDAPConnection.DEFAULT_PORT;
        String mappedDomainNC = Utils.printConfigKey("Mapped Domain NC");
        String rList [] = null;
        Boolean up_result[] = null;

        if(mappedDomainNC == null) {
                return up_result;
        }

        LDAPConnection ld = new LDAPConnection();

        try {

                InetAddress addr;

                addr = InetAddress.getLocalHost();
                String ldapHost = addr.getHostAddress();

                ld.connect(ldapHost, ldapPort);
                ld.bind( ldapVersion, loginDN, password.getBytes("UTF8"));

                LDAPSearchConstraints cons = new LDAPSearchConstraints();

                cons.setControls(new LDAPControl("2.16.840.1.113719.1.513.4.5", false, null));
                ld.setConstraints(cons);

                String [] attrList = {"dn"};

                LDAPSearchResults searchResults = ld.search(mappedDomainNC, LDAPConnection.SCOPE_SUB,
                        "(&(objectclass=partition)(!(|(objectclass=server)(cn=configuration)(cn=schema))))",
                        attrList, false);

                int i = 0;
                while(searchResults.hasMore()) {

                        String config_partition = "cn=Configuration";
                        String install_type = Utils.printConfigKey("INSTALL_TYPE");
                        String is_replica = Utils.printConfigKey("IS_REPLICA");

                        if (install_type != null && is_replica !=null &&
                                install_type.equals("frd") &&
                                is_replica.equals("FALSE")) {

                                config_partition = config_partition + "," + mappedDomainNC;

                        } else {

                                /* get forest naming context */
                                int returnval = proc.executeProcess(
                                        "/opt/novell/xad/share/dcinit/provisionTools.sh actual-forest-nc",
                                        null, null, false, null);

                                if(returnval!=0) {
                                        pm.getLogHandle().error( "Provisioning Plugin ",
                                                "CustomProvisioning ",
                                                "Failed to get the default container name");
                                } else {

                                        ArrayList oplist = proc.getOutputMessagesList();
                                        String[] output = (String[]) oplist.toArray(new String[oplist.size()]);

                                        config_partition = config_partition + "," + output[0];
                                }
                        }

                        try {
                                        LDAPEntry entry = searchResults.next();

                                        String dn = entry.getDN();

                                        if ( dn.indexOf(config_partition) == -1) {

                                                if (rList !=null) {
                                                        String [] ans = new String[rList.length+1];
                                                        System.arraycopy(rList, 0, ans, 0, rList.length);
                                                        ans[ans.length -1] = dn;
                                                        rList = ans;
                                                } else {
                                                        rList = new String[1];
                                                        rList[0] = dn;
                                                }
                                        }


                        }catch (LDAPException e){
                                pm.getLogHandle().error("Provisioning Plugin ",
                                                "CustomProvisioning ", "Error : Search Failed : " +
                                                 e.toString());
                        }
                }
                if(rList != null) {
                        pm.getLogHandle().info("Provisioning Plugin ",
                                "CustomProvisioning ",
                               "List of Partitions : " +
                                Arrays.toString(rList), false);

                        /* Copy the partition list and check the universal password status of each partition */
                        String [] partitionList = new String[rList.length];
                        // Index-aligned with rList: up_result[i] holds the status of rList[i].
                        up_result = new Boolean[rList.length];

                        for(i = 0 ; i < rList.length; i++) {

                                partitionList[i] = rList[i];
                                // The DN, password and partition are shell-quoted, because the
                                // command line is passed to the process runner as a single string.
                                String cmd= "/opt/novell/xad/sbin/checkunivpwd -i "
                                        + ldapHost + " -c "
                                        + "/etc/opt/novell/certs/SSCert.der -a "
                                        + shellQuote(loginDN) + " -w "
                                        + shellQuote(password) + " -o " + shellQuote(rList[i]);
                                // The logged command shows "xxxxxx" in place of the password.
                                pm.getLogHandle().info
                                ("Provisioning Plugin ",
                                 "CustomProvisioning ",
                                 "Executing /opt/novell/xad/sbin/checkunivpwd -i "
                                 + ldapHost+" -c "
                                 + "/etc/opt/novell/certs/SSCert.der -a '"
                                 + loginDN + "' -w 'xxxxxx'"
                                 + " -o '" + rList[i] + "'", false);
                                int retvalue = proc.executeProcess(cmd, null, null, false, null);
                                // Only exit code 1 counts as true; 0 or any other code gives
                                // false.
                                if(retvalue == 1) {
                                        up_result[i] = true;
                                }
                                else {
                                        up_result[i] = false;
                                }
                                pm.getLogHandle().info("Provisioning Plugin ",
                                    "CustomProvisioning ",
                                    rList[i] + " UP status " + up_result[i], false);
                        }
                        rList = partitionList;
                }

                if(ld.isConnected()) {
                        ld.disconnect();
                }

        }catch (LDAPException e) {
                // On failure, any statuses already computed are still returned, and elements not
                // yet filled stay null.
                pm.getLogHandle().error("Provisioning Plugin ",
                                        "CustomProvisioning ", "Error: " + e.toString());
                if(ld.isConnected()) {
                        try { ld.disconnect(); } catch (LDAPException ex) {}
                }
        } catch (UnsupportedEncodingException e) {
                pm.getLogHandle().error("Provisioning Plugin ",
                                        "CustomProvisioning ", "Error: " + e.toString());
        } catch (UnknownHostException e) {
                pm.getLogHandle().error("Provisioning Plugin ",
                                        "CustomProvisioning ", "Error: " + e.toString());
        }


        return up_result;
}

}
