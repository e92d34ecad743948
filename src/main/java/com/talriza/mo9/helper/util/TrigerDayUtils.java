/*
 * Turns a stored weekday code into Chinese display text and shows such text on a TextView.
 * getTrigerDay maps "0" to 一次 and any other code to the named days in Monday-to-Sunday order. It
 * then collapses a fixed set of consecutive runs into a range. setWeek applies the same run table
 * to text that is already a comma-joined day list. The two methods share no state, and setWeek
 * recognises a run only when it is spelled in the exact order getTrigerDay produces.
 */
package com.talriza.mo9.helper.util;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

public class TrigerDayUtils {
    //0为不重复 1周一 2周二 3周三 4周四 5周五 6周六 7周日 多选逗号分隔
    public static String getTrigerDay(String trigerDay){
        StringBuffer sb = new StringBuffer();
        String day = null;
        if(trigerDay.equals("0")){
            sb.append("一次");
        }else{
            if(trigerDay.contains("1")){
                sb.append("周一");
            }
            // For "2,5" the buffer becomes ",周二,周五" before the leading comma is dropped, giving
            // 周二,周五.
            if(trigerDay.contains("2")){
                sb.append(","+"周二");
            }
            if(trigerDay.contains("3")){
                sb.append(","+"周三");
            }
            if(trigerDay.contains("4")){
                sb.append(","+"周四");
            }
            if(trigerDay.contains("5")){
                sb.append(","+"周五");
            }
            if(trigerDay.contains("6")){
                sb.append(","+"周六");
            }
            if(trigerDay.contains("7")){
                sb.append(","+"周日");
            }
            //未选周一时去掉开头的逗号
            if(sb.length() > 0 && sb.charAt(0) == ','){
                sb.deleteCharAt(0);
            }
        }
        Log.e("ssssss", "前："+day);
        // Only runs of three or more consecutive days are collapsed, and each check compares the
        // whole string, so at most one matches. For "1,2,3" the text 周一,周二,周三 becomes 周一至周三. A
        // two-day run such as 周一,周二, or a gap such as 周一,周三,周四, stays as the plain list, and 一次
        // matches nothing.
        day = sb.toString();
        if("周一,周二,周三".equals(sb.toString())){
            day = "周一至周三";
        }
        if("周一,周二,周三,周四".equals(sb.toString())){
            day = "周一至周四";
        }
        if("周一,周二,周三,周四,周五".equals(sb.toString())){
            day = "周一至周五";
        }
        if("周一,周二,周三,周四,周五,周六".equals(sb.toString())){
            day = "周一至周六";
        }
        // All seven days read 每天 rather than a range, so 周一至周日 is never returned.
        if("周一,周二,周三,周四,周五,周六,周日".equals(sb.toString())){
            day = "每天";
        }
        if("周二,周三,周四".equals(sb.toString())){
            day = "周二至周四";
        }
        if("周二,周三,周四,周五".equals(sb.toString())){
            day = "周二至周五";
        }
        if("周二,周三,周四,周五,周六".equals(sb.toString())){
            day = "周二至周六";
        }
        if("周二,周三,周四,周五,周六,周日".equals(sb.toString())){
            day = "周二至周日";
        }
        if("周三,周四,周五".equals(sb.toString())){
            day = "周三至周五";
        }
        if("周三,周四,周五,周六".equals(sb.toString())){
            day = "周三至周六";
        }
        if("周三,周四,周五,周六,周日".equals(sb.toString())){
            day = "周三至周日";
        }
        if("周四,周五,周六".equals(sb.toString())){
            day = "周四至周六";
        }
        if("周四,周五,周六,周日".equals(sb.toString())){
            day = "周四至周日";
        }
        if("周五,周六,周日".equals(sb.toString())){
            day = "周五至周日";
        }
        
        Log.e("ssssss", "后："+day);
        return day;
    }
    
    /**
     * Null or empty text shows 一次, a recognised run of three or more days shows as a range, and
     * all seven days show as 每天. Anything else, such as 周一,周三, is shown unchanged. Matching is
     * exact, so 周三,周二,周一 or text with spaces falls through to the last branch.
     */
    public static void setWeek(String selectedDayStr,TextView mTvRemindPeriod){
        if(!TextUtils.isEmpty(selectedDayStr)){
            if("周一,周二,周三,周四,周五,周六,周日".equals(selectedDayStr)){
                mTvRemindPeriod.setText("每天");
            }else if("周一,周二,周三,周四,周五,周六".equals(selectedDayStr)){
                mTvRemindPeriod.setText("周一至周六");
            }else if("周一,周二,周三,周四,周五".equals(selectedDayStr)){
                mTvRemindPeriod.setText("周一至周五");
            }else if("周一,周二,周三,周四".equals(selectedDayStr)){
                mTvRemindPeriod.setText("周一至周四");
            }else if("周一,周二,周三".equals(selectedDayStr)){
                mTvRemindPeriod.setText("周一至周三");
                
            }else if("周二,周三,周四,周五,周六,周日".equals(selectedDayStr)){
                mTvRemindPeriod.setText("周二至周日");
            }else if("周二,周三,周四,周五,周六".equals(selectedDayStr)){
                mTvRemindPeriod.setText("周二至周六");
            }else if("周二,周三,周四,周五".equals(selectedDayStr)){
                mTvRemindPeriod.setText("周二至周五");
            }else if("周二,周三,周四".equals(selectedDayStr)){
                mTvRemindPeriod.setText("周二至周四");
                
            }else if("周三,周四,周五,周六,周日".equals(selectedDayStr)){
                mTvRemindPeriod.setText("周三至周日");
            }else if("周三,周四,周五,周六".equals(selectedDayStr)){
                mTvRemindPeriod.setText("周三至周六");
            }else if("周三,周四,周五".equals(selectedDayStr)){
                mTvRemindPeriod.setText("周三至周五");
                
            }else if("周四,周五,周六,周日".equals(selectedDayStr)){
                mTvRemindPeriod.setText("周四至周日");
            }else if("周四,周五,周六".equals(selectedDayStr)){
                mTvRemindPeriod.setText("周四至周六");
                
            }else if("周五,周六,周日".equals(selectedDayStr)){
                mTvRemindPeriod.setText("周五至周日");
            }else{
                mTvRemindPeriod.setText(selectedDayStr);
            }
        }else{
            mTvRemindPeriod.setText("一次");
        }
    }
}
