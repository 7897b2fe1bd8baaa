/*
 * Stand-in for an obfuscated outside interface that no registry serves: AboutFragment implements
 * it with this one member.
 */
package a.a;

public interface c {
    void a(int cookie);
}
