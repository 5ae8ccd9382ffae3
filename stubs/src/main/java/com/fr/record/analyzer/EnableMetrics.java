// Stand-in for the report platform's API: marks a class whose calls are measured.
package com.fr.record.analyzer;

public @interface EnableMetrics {
}
