/*
 * Unit checks for the validation, time and sorting helpers in com.ralbevia.util. Each check pairs
 * a passing value with the inputs that must fail at each boundary.
 */
package com.ralbevia.util;

import com.ralbevia.bean.CarBean;
import com.ralbevia.bean.Province;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOneThenThreeToNine() {
        assertTrue(CommonUtils.isMobile("13912345678"));
        // This number fails because its second digit is 2, and the next one fails because it has
        // only ten digits.
        assertFalse(CommonUtils.isMobile("12912345678"));
        assertFalse(CommonUtils.isMobile("1391234567"));
        assertFalse(CommonUtils.isMobile(""));
    }

    @Test
    public void bankCardsNeedSixteenToNineteenDigitsAndTheLuhnCheckDigit() {
        // Luhn check, counting from the right: the undoubled digits sum to 42. Doubling every
        // second digit and adding the digits of each product gives 38. The total is 80, a multiple
        // of ten; ending in 7 instead gives 79.
        assertTrue(CommonUtils.checkBankCard("6222021234567890128"));
        assertFalse(CommonUtils.checkBankCard("6222021234567890127"));
        assertFalse(CommonUtils.checkBankCard("622202123456789"));
        assertFalse(CommonUtils.checkBankCard("62220212345678901x"));
    }

    @Test
    public void idNumbersAreCheckedForLengthBirthdayAndCheckDigit() {
        assertEquals("11010519491231002X", IDCardUtil.validate_effective("11010519491231002X"));
        // A lowercase x check digit is accepted and returned as given.
        assertEquals("11010519491231002x", IDCardUtil.validate_effective("11010519491231002x"));
        assertEquals("身份证校验码错误", IDCardUtil.validate_effective("110105194912310021"));
        // 19490231 would be February 31, so the birth-date error is returned.
        assertEquals("身份证出生日期无效", IDCardUtil.validate_effective("110105194902310020"));
        assertEquals("身份证号码应为18位", IDCardUtil.validate_effective("11010519491231002"));
    }

    @Test
    public void timesConvertBothWaysAndUnreadableTextIsZero() {
        long time = CommonUtils.stringToLong("2026-12-15 08:30:00", "yyyy-MM-dd HH:mm:ss");
        assertEquals("2026-12-15 08:30:00", CommonUtils.longToString(time, "yyyy-MM-dd HH:mm:ss"));
        // Text that cannot be parsed gives 0 rather than an exception.
        assertEquals(0, CommonUtils.stringToLong("soon", "yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void brandsAndProvincesSortByPinyinFirstLetterWithHashLast() {
        List<CarBean> brands = new ArrayList<>();
        // 1号车 starts with a digit, so its letter is #, which the comparator puts after every
        // letter.
        for (String name : new String[]{"宝马", "Jeep", "奥迪", "1号车", "大众"}) {
            CarBean brand = new CarBean();
            brand.setBrandName(name);
            brand.setSortLetters(PinyinUtils.getPinyinFirstLetter(name));
            brands.add(brand);
        }
        Collections.sort(brands, new CarBrandComparator());
        StringBuilder order = new StringBuilder();
        for (CarBean brand : brands) {
            order.append(brand.getSortLetters());
        }
        assertEquals("ABDJ#", order.toString());

        List<Province> provinces = new ArrayList<>();
        for (String name : new String[]{"苏", "豫", "京"}) {
            Province province = new Province();
            province.setName(name);
            province.setSortLetters(PinyinUtils.getPinyinFirstLetter(name));
            provinces.add(province);
        }
        Collections.sort(provinces, new ProvinceComparator());
        // 京 (J), 苏 (S) and 豫 (Y) sort by their initials.
        assertEquals("京", provinces.get(0).getName());
        assertEquals("豫", provinces.get(2).getName());

        // Entries under the same sign compare equal, as the sort's contract asks.
        Province hash = new Province();
        hash.setSortLetters("#");
        assertEquals(0, new ProvinceComparator().compare(hash, hash));
        // After sorting, index 4 holds the # brand.
        assertEquals(0, new CarBrandComparator().compare(brands.get(4), brands.get(4)));
    }
}
