/*
 * Loads the quiz named sample-quiz through QuizLoader and checks that its count reads as 3.
 */
package net.dalnonia.nocodeappcore.quizgeneration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class QuizLoaderTest {

    @Test
    void readsTheNamedJsonFileIntoAQuiz() throws Exception {
        assertEquals(3, QuizLoader.getQuizFromStringName("sample-quiz").getCount());
    }
}
