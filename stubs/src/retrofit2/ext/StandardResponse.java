/*
 * Stand-in for the retrofit2.ext extension's StandardResponse (retrofit2.ext; not part of Retrofit
 * and not served by Maven Central). Marks a service method whose reply is a StdResponse envelope;
 * the network layer that builds the service reads it, and a reply whose envelope reports a
 * business failure reaches the caller's onFailure as a BizFailureException.
 */
package retrofit2.ext;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface StandardResponse {
}
