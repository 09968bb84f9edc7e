/*
 * Orders car beans by sort letter: "@" first, "#" last, and the other letters in plain string
 * order.
 */
package com.ralbevia.util;

import com.ralbevia.bean.CarBean;

import java.util.Comparator;

public class CarBrandComparator implements Comparator<CarBean> {

	@Override
	public int compare(CarBean o1, CarBean o2) {
		// Same rule as ProvinceComparator: "@" first, "#" last, else plain string order.
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			// "#" against "Z" gives 1 here, so "#" goes after "Z" even though its char code is
			// lower.
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
