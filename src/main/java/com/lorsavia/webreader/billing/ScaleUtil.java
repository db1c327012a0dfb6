package com.lorsavia.webreader.billing;

public class ScaleUtil {

    private ScaleUtil() {
    }
    
    /**
     * When toScale is false, percent is used as an absolute size. For example, (25, 800,
     * true) gives 200 and (25, 800, false) gives 25.
     */
    public static int scaledPercentRounded(float percent, float number, boolean toScale){
        if (toScale)
            return Math.round(percentOfFloat(percent, number));
        else
            return Math.round(percent);
    }
    
    /**
     * 12.5% of 333 is 41.625, which rounds to 42.
     */
    public static int percentOfIntRounded(float percent, int number){
        return Math.round((percent * number)/100f);
    }
    
    public static float percentOfFloat(float percent, float number){
        return (percent * number)/100f;
    }

}
