// Stand-in for the textjustify library's DocumentView, which no registry serves: a plain view that
// wraps its text into lines inside its insets and draws every line but a paragraph's last justified,
// with the colour, typeface, size, line height and hyphenation that its callers set. A plain document
// keeps its words in reading order, left to right, whatever setReverse is given.
package com.bluejamesbond.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

public class DocumentView extends View {

	private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final DocumentLayoutParams layoutParams = new DocumentLayoutParams();
	private final List<List<String>> lines = new ArrayList<>();
	/** For each line, whether it ends its paragraph (and so is not stretched). */
	private final List<Boolean> lastLines = new ArrayList<>();
	private CharSequence text = "";

	public DocumentView(Context context, int type) {
		super(context);
	}

	public DocumentLayoutParams getDocumentLayoutParams() {
		return layoutParams;
	}

	public CharSequence getText() {
		return text;
	}

	public void setText(CharSequence text) {
		this.text = text;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		breakLines(width - layoutParams.insetLeft - layoutParams.insetRight);
		float height = layoutParams.insetTop + lines.size() * lineHeight() + layoutParams.insetBottom;
		setMeasuredDimension(width, resolveSize((int) Math.ceil(height), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth() - layoutParams.insetLeft - layoutParams.insetRight;
		float space = paint.measureText(" ");
		float y = layoutParams.insetTop;
		for (int i = 0; i < lines.size(); i++) {
			List<String> line = lines.get(i);
			y += lineHeight();
			float wordsWidth = 0;
			for (String word : line) {
				wordsWidth += paint.measureText(word);
			}
			boolean stretch = layoutParams.alignment == com.bluejamesbond.text.style.TextAlignment.JUSTIFIED && !lastLines.get(i)
					&& line.size() > 1;
			float gap = stretch ? (width - wordsWidth) / (line.size() - 1) : space;
			float offset = 0;
			for (String word : line) {
				canvas.drawText(word, layoutParams.insetLeft + offset, y - paint.descent(), paint);
				offset += paint.measureText(word) + gap;
			}
		}
	}

	private float lineHeight() {
		return paint.getFontSpacing() * layoutParams.lineHeightMultiplier;
	}

	/**
	 * Fills lines word by word. A word that does not fit starts the next line; hyphenated, it is
	 * first cut where its head and a hyphen still fit.
	 */
	private void breakLines(float width) {
		lines.clear();
		lastLines.clear();
		float space = paint.measureText(" ");
		for (String paragraph : text.toString().split("\n", -1)) {
			Deque<String> words = new ArrayDeque<>(Arrays.asList(paragraph.trim().split("\\s+")));
			List<String> line = new ArrayList<>();
			float used = 0;
			while (!words.isEmpty()) {
				String word = words.poll();
				if (word.isEmpty()) {
					continue;
				}
				float lead = line.isEmpty() ? 0 : space;
				float needed = lead + paint.measureText(word);
				if (used + needed <= width || line.isEmpty() && !layoutParams.hyphenated) {
					line.add(word);
					used += needed;
					continue;
				}
				int cut = layoutParams.hyphenated ? hyphenPoint(word, width - used - lead) : 0;
				if (cut > 0) {
					line.add(word.substring(0, cut) + "-");
					words.push(word.substring(cut));
				} else if (line.isEmpty()) {
					line.add(word);
				} else {
					words.push(word);
				}
				addLine(line, false);
				line = new ArrayList<>();
				used = 0;
			}
			addLine(line, true);
		}
	}

	private void addLine(List<String> line, boolean last) {
		lines.add(line);
		lastLines.add(last);
	}

	/**
	 * The longest head of at least two letters, leaving at least two, that fits in room with its
	 * hyphen; 0 when there is none.
	 */
	private int hyphenPoint(String word, float room) {
		for (int cut = word.length() - 2; cut >= 2; cut--) {
			if (paint.measureText(word.substring(0, cut) + "-") <= room) {
				return cut;
			}
		}
		return 0;
	}

	/** How the document is laid out; every change lays it out again. */
	public class DocumentLayoutParams {

		// Named in full: inside a View, TextAlignment would name View's own annotation.
		private com.bluejamesbond.text.style.TextAlignment alignment;
		private float insetLeft, insetRight, insetTop, insetBottom;
		private float lineHeightMultiplier = 1f;
		private boolean hyphenated;

		public void setTextColor(int color) {
			paint.setColor(color);
			invalidate();
		}

		public void setTextTypeface(Typeface typeface) {
			paint.setTypeface(typeface);
			relayout();
		}

		public void setTextSize(int unit, float size) {
			paint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
			relayout();
		}

		public void setTextAlignment(com.bluejamesbond.text.style.TextAlignment alignment) {
			this.alignment = alignment;
			invalidate();
		}

		public void setInsetPaddingLeft(float inset) {
			insetLeft = inset;
			relayout();
		}

		public void setInsetPaddingRight(float inset) {
			insetRight = inset;
			relayout();
		}

		public void setInsetPaddingTop(float inset) {
			insetTop = inset;
			relayout();
		}

		public void setInsetPaddingBottom(float inset) {
			insetBottom = inset;
			relayout();
		}

		public void setLineHeightMultiplier(float multiplier) {
			lineHeightMultiplier = multiplier;
			relayout();
		}

		/** Called by the app; a plain document's order does not depend on it. */
		public void setReverse(boolean reverse) {
		}

		public void setHyphenated(boolean hyphenated) {
			this.hyphenated = hyphenated;
			relayout();
		}

		private void relayout() {
			requestLayout();
			invalidate();
		}
	}
}
