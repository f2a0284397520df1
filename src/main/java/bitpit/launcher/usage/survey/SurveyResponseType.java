/*
 * Declares three survey response kinds, ordinals 0 to 2: POSITIVE, NEUTRAL, NEGATIVE.
 */
package bitpit.launcher.usage.survey;

public enum SurveyResponseType {
    POSITIVE, NEUTRAL, NEGATIVE
}
