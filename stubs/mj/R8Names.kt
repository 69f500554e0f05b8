// Stand-ins for unidentified R8-named marker interfaces app.helpers.AppHelpers declares (no member is called).
package mj

interface b0_2
