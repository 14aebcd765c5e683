/*
 * Holds one host address string and one port number as a pair.
 */
package com.callalin.handsplus.network;

public class IpPortSet {
	public String ip;
	public int port;
	
	public IpPortSet(String IP, int PORT) {
		ip = IP;
		port = PORT;
	}
}
