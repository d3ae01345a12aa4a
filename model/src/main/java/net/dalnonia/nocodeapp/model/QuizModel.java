package net.dalnonia.nocodeapp.model;

/**
 * A quiz, read by Gson from its JSON file.
 */
public class QuizModel {

    private int count;

    public int getCount() {
        return count;
    }
}
