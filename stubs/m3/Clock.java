// Stands in for WorkManager's Clock under the short name the delayed work tracker holds (the served work-runtime 2.7.1
// has none); no member of it is called.
package m3;

public interface Clock {
}
