/*
 * Keeps game settings and a score in static fields shared by the whole process, with no instance
 * state; until reset0 and reset run, the flags read false and vaikeus and score read 0.
 */
package com.belrorio.Game;

public class Save {

    private static boolean music;
    private static boolean screen;

    private static int vaikeus;

    private static long score;

    public static void reset0(){

        screen = true;
        music = true;
    }
    public static void reset(){
        vaikeus = 2;
    }

    public static boolean getMusic() {
        return music;
    }

    public static void setMusic(boolean music) {
        Save.music = music;
    }

    public static boolean getScreen() {
        return screen;
    }

    public static void setScreen(boolean screen) {
        Save.screen = screen;
    }

    public static int getVaikeus() {
        return vaikeus;
    }

    public static void setVaikeus(int vaikeus) {
        Save.vaikeus = vaikeus;
    }
    public static long getScore() {
        return score;
    }

    /**
     * Replaces the stored score rather than adding to it; neither reset nor reset0 touches it.
     */
    public static void setScore(long x) {
        score = x;
    }
}
