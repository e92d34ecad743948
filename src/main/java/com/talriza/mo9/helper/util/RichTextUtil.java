/*
 * Builds styled text from a list of segments. getSpannableStringFromList appends each segment's
 * string and applies color, size, relative size, strikethrough and bold spans over exactly that
 * segment's character range, reading them from maps keyed by the RICHTEXT_ constants. getRichText
 * converts TextEntity objects into those maps and delegates to it, so both paths share one span
 * logic. getStrings stands apart and returns a fixed sample string with one span of each kind at
 * hard-coded offsets.
 */
package com.talriza.mo9.helper.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RichTextUtil {

	/**
	 * These are the map keys for one segment. STRING holds the text, COLOR an Integer color, SIZE
	 * an Integer size in dp and RSIZE a Float scale factor. For DELETE and BOLD only the key's
	 * presence matters, and the value is never read.
	 */
	public static final String RICHTEXT_STRING = "string";
	public static final String RICHTEXT_COLOR = "color";
	public static final String RICHTEXT_SIZE = "size";
	public static final String RICHTEXT_RSIZE = "relativesize";
	public static final String RICHTEXT_BOLD = "bold";
	public static final String RICHTEXT_DELETE = "delete";

	public static SpannableStringBuilder getSpannableStringFromList(List<HashMap<String, Object>> richTextList){
		SpannableStringBuilder resultSpannableString = new SpannableStringBuilder("");
		// position is the start offset of the current segment in the builder. For example,
		// segments "ab" then "cde" get the ranges 0..2 and 2..5.
		int position = 0;
		try{
			for(int i = 0;i<richTextList.size();i++){
				HashMap<String,Object> map = richTextList.get(i);
				String st = (String)map.get(RICHTEXT_STRING);
				// A missing STRING key leaves st null, which throws and ends in the catch.
				resultSpannableString.append(st);
				int len = st.length();
				if(map.containsKey(RichTextUtil.RICHTEXT_COLOR)){
					int color = (Integer)map.get(RichTextUtil.RICHTEXT_COLOR);
					// Exclusive at both ends: text inserted at either edge does not take this style.
					resultSpannableString.setSpan(new ForegroundColorSpan(color), position, position+len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if(map.containsKey(RichTextUtil.RICHTEXT_SIZE)){
					int size = (Integer)map.get(RichTextUtil.RICHTEXT_SIZE);
					resultSpannableString.setSpan(new AbsoluteSizeSpan(size, true), position, position+len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if(map.containsKey(RichTextUtil.RICHTEXT_RSIZE)){
					float size = (Float)map.get(RichTextUtil.RICHTEXT_RSIZE);
					resultSpannableString.setSpan(new RelativeSizeSpan(size), position, position+len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if(map.containsKey(RichTextUtil.RICHTEXT_DELETE)){
					resultSpannableString.setSpan(new StrikethroughSpan(), position, position + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if(map.containsKey(RichTextUtil.RICHTEXT_BOLD)){
					resultSpannableString.setSpan(new StyleSpan(Typeface.BOLD), position, position + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				position+=len;
			}
		}catch (Exception e) {
			resultSpannableString = null;
		}
		return resultSpannableString;
	}

	//多文字，多效果
	public static SpannableStringBuilder getRichText(TextEntity... textEntitys){
		List<HashMap<String, Object>> richtextList = new ArrayList<HashMap<String,Object>>();
		for (TextEntity textEntity : textEntitys) {
			String text1 = textEntity.getText();
			int color1 = textEntity.getTextColor();
			int size1 = textEntity.getTextSize();
			boolean bold1 = textEntity.getTextBold();
			HashMap<String, Object> map1 = new HashMap<String, Object>();
			map1.put(RICHTEXT_STRING, text1);
			// Zero means unset for both color and size, so a color value of 0 or a size of 0 can
			// never be applied this way.
			if (0 != color1) {
				map1.put(RICHTEXT_COLOR, new Integer(color1));
			}
			if (0 != size1) {
				map1.put(RICHTEXT_SIZE, new Integer(size1));
			}
			if (bold1) {
				map1.put(RichTextUtil.RICHTEXT_BOLD, new Integer(size1));
			}
			richtextList.add(map1);
		}

		// A null return from the list method passes straight through to the caller.
		SpannableStringBuilder ssb = RichTextUtil.getSpannableStringFromList(richtextList);
		return ssb;
	}

	// 一般不用这个
	public static SpannableString getStrings() {
		// Every span below uses fixed character offsets into this literal, so editing the text
		// shifts which characters each style lands on. An end offset past the string length makes
		// setSpan throw IndexOutOfBoundsException.
		SpannableString mSpannableString = new SpannableString("字体测试字体大小一半两倍前景色背景色正常粗体斜体粗斜体下划线删除线x1x2电话邮件网站短信彩信地图X轴/bot");
		// 1 设置字体样式
		mSpannableString.setSpan(new TypefaceSpan("monospace"), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mSpannableString.setSpan(new TypefaceSpan("sans-serif"), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 2 设置字体大小
		mSpannableString.setSpan(new AbsoluteSizeSpan(20), 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 绝对大小
		mSpannableString.setSpan(new ScaleXSpan((float) 2.0), 49, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// X轴方向缩放
		mSpannableString.setSpan(new RelativeSizeSpan(0.5f), 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 相对大小（文本字体）
		mSpannableString.setSpan(new RelativeSizeSpan(2.0f), 10, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 相对大小（文本字体）
		// 3 设置字体前景色
		mSpannableString.setSpan(new ForegroundColorSpan(0xFFFF00FF), 12, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 4 设置字体背景色
		mSpannableString.setSpan(new BackgroundColorSpan(0xFF00FFFF), 15, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 5 设置正常 粗体 斜体 粗斜体 四种样式
		mSpannableString.setSpan(new StyleSpan(Typeface.NORMAL), 18, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 20, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 22, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mSpannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 24, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mSpannableString.setSpan(new UnderlineSpan(), 27, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 下划线
		mSpannableString.setSpan(new StrikethroughSpan(), 30, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 删除线
		// 设置上下标
		mSpannableString.setSpan(new SubscriptSpan(), 34, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 下标
		mSpannableString.setSpan(new SuperscriptSpan(), 36, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 上标

		// 相应的一些隐式的intent
		mSpannableString.setSpan(new URLSpan("tel:4155551212"), 37, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 电话
		mSpannableString.setSpan(new URLSpan("mailto:webmaster@google.com"), 39, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 邮件
		mSpannableString.setSpan(new URLSpan("http://www.baidu.com"), 41, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 网站
		mSpannableString.setSpan(new URLSpan("sms:4155551212"), 43, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 短信
		mSpannableString.setSpan(new URLSpan("mms:4155551212"), 45, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 彩信
		mSpannableString.setSpan(new URLSpan("geo:38.899533,-77.036476"), 47, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 地图定位
		// The bullet span covers the whole string, so a green bullet is drawn before each
		// paragraph in it.
		mSpannableString.setSpan(new BulletSpan(BulletSpan.STANDARD_GAP_WIDTH, Color.GREEN), 0, mSpannableString.length(),

		Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置每行前面的标识
		return mSpannableString;
	}
}
