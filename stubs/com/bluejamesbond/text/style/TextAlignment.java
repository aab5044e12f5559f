// Stand-in for the textjustify library's TextAlignment, which no registry serves: the one alignment
// the app uses.
package com.bluejamesbond.text.style;

public enum TextAlignment {
	JUSTIFIED
}
