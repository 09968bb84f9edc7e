/*
 * Orders provinces by their sort letters: "@" sorts before every other value, "#" after every
 * other value, and the rest compare as plain strings.
 */
package com.ralbevia.util;

import com.ralbevia.bean.Province;

import java.util.Comparator;

public class ProvinceComparator implements Comparator<Province> {

	@Override
	public int compare(Province o1, Province o2) {
		// Equal letters, including two "@" or two "#", tie here, so the special cases below only
		// see unequal pairs.
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
