/*
 * Declares an empty Game type with no fields or methods.
 */
package com.galbenix.ifootball.bean;

public class Game {
}
