package com.galbenix.ifootball.bean;

/**
 * 赛程（与Game不同）。Has no fields or methods.
 */
public class Games {
}
