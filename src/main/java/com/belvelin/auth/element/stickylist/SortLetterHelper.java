package com.belvelin.auth.element.stickylist;

import java.nio.charset.Charset;

/**
 * 取名称的排序字母：汉字取拼音首字母（按GB2312一级汉字的拼音顺序区间），英文字母取其大写，其它为"#"
 */
public class SortLetterHelper {

	/** 每个字母的第一个一级汉字的GB2312编码，最后一项为一级汉字区的结尾 */
	private static final int[] LETTER_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
			0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA,
			0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
	private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

	private static SortLetterHelper instance;
	private Charset gb2312 = Charset.forName("GB2312");

	public static synchronized SortLetterHelper getInstance() {
		if (instance == null) {
			instance = new SortLetterHelper();
		}
		return instance;
	}

	/**
	 * For example "北京" gives "B" and "abc" gives "A". An empty name, or one starting with another
	 * character, gives "#".
	 */
	public String getSortLetter(String name) {
		if (name == null || name.trim().length() == 0) {
			return "#";
		}
		char c = name.trim().charAt(0);
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
			return String.valueOf(Character.toUpperCase(c));
		}
		byte[] bytes = String.valueOf(c).getBytes(gb2312);
		if (bytes.length == 2) {
			int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
			for (int i = 0; i < LETTERS.length; i++) {
				if (code >= LETTER_STARTS[i] && code < LETTER_STARTS[i + 1]) {
					return String.valueOf(LETTERS[i]);
				}
			}
		}
		return "#";
	}
}
