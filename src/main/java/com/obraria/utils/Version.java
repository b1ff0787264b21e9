/*
 * Parses a dotted three-part version and compares the parts as numbers, so "3.10.0" ranks above
 * "3.9.1".
 */
package com.obraria.utils;

public class Version {

	int v1 = 0;
	int v2 = 0;
	int v3 = 0;
	public Version(String version) {
		// Needs at least three numeric parts; extra parts are ignored.
		String[] v=version.split("\\.");
		v1=Integer.parseInt(v[0]);
		v2=Integer.parseInt(v[1]);
		v3=Integer.parseInt(v[2]);
	}
	public boolean equals(Version version) {
		return v1 == version.v1 && v2 == version.v2 && v3 == version.v3;
	}

	public boolean isLarger(Version version) {
		if (v1 > version.v1) {
			return true;
		} else if (v1 == version.v1 && v2 > version.v2) {
			return true;
		} else if (v1 == version.v1 && v2 == version.v2 && v3 > version.v3) {
			return true;
		}
		return false;
	}
	public String toString() {
		return v1+"."+v2+"."+v3;
	}
}
