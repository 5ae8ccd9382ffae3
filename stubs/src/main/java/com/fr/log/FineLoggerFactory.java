// Stand-in for the report platform's API: the platform logger, handed on to SLF4J.
package com.fr.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FineLoggerFactory {
    public static Logger getLogger() {
        return LoggerFactory.getLogger("com.fr");
    }
}
