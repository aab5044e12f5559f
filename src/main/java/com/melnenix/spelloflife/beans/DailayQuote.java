package com.melnenix.spelloflife.beans;

import com.melnenix.spelloflife.vo.DialyQuoteVo;

import java.util.ArrayList;

/**
 * What the quote service answers, as HttpResponseHandler.onResponse receives it.
 */
public interface DailayQuote {

	ArrayList<DialyQuoteVo> getDailyQuoteVo();
}
