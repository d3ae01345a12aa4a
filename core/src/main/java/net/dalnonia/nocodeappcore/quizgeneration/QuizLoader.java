/*
 * Reads a quiz definition from the resource named after the quiz and parses it with Gson into a
 * QuizModel.
 */
package net.dalnonia.nocodeappcore.quizgeneration;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.nio.file.Files;

import net.dalnonia.nocodeapp.model.QuizModel;
import net.dalnonia.utils.ResourceLoader;

public class QuizLoader {

    public static QuizModel getQuizFromStringName(String quizName) throws URISyntaxException, IOException {
        // For quizName "intro", this looks up the resource "intro.json". new File(URI) accepts
        // only file-scheme URIs, so the resource must resolve to a plain file on disk.
        URI jsontoURI = ResourceLoader.getResource(quizName + ".json").toURI();
        File file = new File(jsontoURI);
        Gson gson = new Gson();
        QuizModel quiz = gson.fromJson(Files.newBufferedReader(file.toPath(), Charset.forName("UTF-8")), QuizModel.class);
        System.out.println("quiz: " + quiz.getCount());
        return quiz;

    }
}
