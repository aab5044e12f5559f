package com.melnenix.spelloflife.vo;

import com.melnenix.spelloflife.beans.DailayQuote;

import java.util.ArrayList;

/**
 * The daily quote list, in the order the quote service sent it.
 */
public class DailyQuoteListVo implements DailayQuote {

	private final ArrayList<DialyQuoteVo> dailyQuoteVo;

	public DailyQuoteListVo(ArrayList<DialyQuoteVo> dailyQuoteVo) {
		this.dailyQuoteVo = dailyQuoteVo;
	}

	@Override
	public ArrayList<DialyQuoteVo> getDailyQuoteVo() {
		return dailyQuoteVo;
	}
}
