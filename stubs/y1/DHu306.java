// Stand-in for Spine's Event under its scrambled name y1.DHu306 (a keyed event of an animation; the stand-in
// reads no event timelines, so none is fired).
package y1;

public class DHu306 {
}
