package com.quadania.dudu.ui.match.widget;

public class Utils {

	
	/**
    * format seconds to time string .
    * @param seconds 0..Integer.MAX, negative values give an empty string
    * @return like this 03:50:12
    */
	 public static String formatTime(int seconds) {
	        if (seconds < 0) {
	            return "";
	        }
	        // Hours only appear in the output when they are non-zero.
	        int hours = seconds / 3600;
	        int minutes = (seconds % 3600) / 60;
	        seconds = seconds % 60;
	        String noHourWrapper = "%02d:%02d";
	        String hourWrapper = "%02d:%02d:%02d";
	        if (hours == 0) {
	            return String.format(noHourWrapper, minutes, seconds);
	        } else {
	            return String.format(hourWrapper, hours, minutes, seconds);
	        }
	    }
}
