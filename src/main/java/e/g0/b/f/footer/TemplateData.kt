/*
 * Holds a template number, -1 by default, with any attached data.
 */
package e.g0.b.f.footer

data class TemplateData (var template : Int = -1, var data : Any? = null)
