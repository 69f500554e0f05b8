// Stand-ins for unidentified R8-named marker interfaces app.helpers.AppHelpers declares (no member is called).
package ol

interface a_2
