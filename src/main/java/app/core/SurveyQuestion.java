/*
 * Immutable value object for one survey question: its type, id, title, text and hint, a start and
 * end time, its position and a version, alongside a Companion instance.
 */
package app.core;

import bitpit.launcher.usage.survey.SurveyQuestionType;

public final class SurveyQuestion {
    public static final SurveyQuestionCompanion Companion = new SurveyQuestionCompanion();
    public final SurveyQuestionType type;
    public final String id;
    public final String title;
    public final String text;
    public final String hint;
    public final long startTime;
    public final int position;
    public final long endTime;
    public final int version;

    /**
     * Stores each argument as given, with no null checks and no check that endTime follows
     * startTime.
     */
    public SurveyQuestion(SurveyQuestionType type, String id, String title, String text, String hint, long startTime, int position, long endTime, int version) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.text = text;
        this.hint = hint;
        this.startTime = startTime;
        this.position = position;
        this.endTime = endTime;
        this.version = version;
    }
}
