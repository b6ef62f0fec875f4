/*
 * Adds a sortLetter string to the entity VO as the key SortVOComparator orders by; both
 * constructors defer to EntityIdVO, and the letter is set afterwards through setSortLetter.
 */
package com.belvelin.auth.element.stickylist;

import com.belvelin.common.parser.Parser;
import com.belvelin.common.vo.EntityIdVO;

public class SortVO<T> extends EntityIdVO<T> {

	private static final long serialVersionUID = -1860980897453787711L;

	protected String sortLetter;	//显示数据拼音的首字母
	
	public SortVO() {
		super();
	}

	public SortVO(String jsonstr, Parser<T> parser) {
		super(jsonstr, parser);
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

}
