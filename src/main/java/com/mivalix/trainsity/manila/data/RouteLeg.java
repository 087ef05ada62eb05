/*
 * Value object for one stop of a computed route, with a parser for the "Name (Code)" text that the
 * station buttons show. getLineName chooses the line a stop is labelled with, and at the end of a
 * trip it falls back to the incoming line.
 */
package com.mivalix.trainsity.manila.data;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One stop of a route: the station, the lines it is reached and left on, and the seconds from the
 * start of the trip.
 */
public class RouteLeg {
    /**
     * The lazy group 1 takes the name without the spaces before the bracket, group 2 takes bracket
     * content that itself holds no brackets, and the $ anchor requires the text to end with the
     * closing bracket.
     */
    private static final Pattern STATION_TEXT = Pattern.compile("^(.*?)\\s*\\(([^()]*)\\)$");

    private final String stationCode;
    private final String stationName;
    private final String incomingLine;
    private final String outgoingLine;
    private final double duration;

    public RouteLeg(int stationId, String stationCode, String stationName, String incomingLine,
                    String outgoingLine, double latitude, double longitude, double duration) {
        this.stationCode = stationCode;
        this.stationName = stationName;
        this.incomingLine = incomingLine;
        this.outgoingLine = outgoingLine;
        this.duration = duration;
    }

    /**
     * Splits "Name (X)" or "Name  (X)" into {"Name", "X"}. Text that does not end in a bracketed
     * part gives null.
     */
    public static String[] splitStationText(String text) {
        // matches needs the whole text to fit, so "Monumento  (LA3)" gives {"Monumento", "LA3"}
        // and a plain "Monumento" gives null.
        Matcher matcher = STATION_TEXT.matcher(text);

        if (!matcher.matches()) {
            return null;
        }
        return new String[] { matcher.group(1), matcher.group(2) };
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public String getIncomingLine() {
        return incomingLine;
    }

    public String getOutgoingLine() {
        return outgoingLine;
    }

    public double getDuration() {
        return duration;
    }

    /**
     * The line this stop is left on; at the last stop, the one it is reached on.
     */
    public String getLineName() {
        // outgoingLine must not be null; an empty string marks the last stop and switches the
        // result to incomingLine.
        return outgoingLine.isEmpty() ? incomingLine : outgoingLine;
    }
}
