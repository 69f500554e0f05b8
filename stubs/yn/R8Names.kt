// Stand-in for an unidentified R8-named marker interface app.helpers.AppHelpers declares (no member is called).
package yn

interface l_2
