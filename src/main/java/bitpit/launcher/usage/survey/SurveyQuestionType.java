/*
 * Declares the two survey question kinds, TEXT and CHOICE, as enum constants.
 */
package bitpit.launcher.usage.survey;

public enum SurveyQuestionType {
    TEXT, CHOICE
}
